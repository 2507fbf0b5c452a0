/*
 * Converts PCM input of three sample widths to two-byte samples. configure records the format,
 * queueInput converts a whole buffer into a reused output buffer, and getOutput hands that buffer
 * over once. flush drops pending output; reset also returns to the unconfigured state. Drain
 * getOutput before the next queueInput, since a large enough buffer is cleared and refilled.
 */
package app.audio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PcmConverter implements AudioProcessor {

    public ByteBuffer outputBuffer;

    /**
     * Together, -1, -1 and 0 mark the unconfigured state that reset restores.
     */
    public int sampleRate = -1;

    public int channelCount = -1;

    public int encoding = 0;

    public ByteBuffer pendingOutput = EMPTY_BUFFER;

    public boolean inputEnded;

    @Override
    public int getChannelCount() {
        return channelCount;
    }

    public PcmConverter() {
        outputBuffer = EMPTY_BUFFER;
    }

    @Override
    public boolean configure(int sampleRate, int channelCount, int encoding) throws UnhandledFormatException {
        // Four encodings pass this check. For encoding 2, isActive reports no conversion, and
        // queueInput throws IllegalStateException.
        if ((encoding != 3 && encoding != 2 && encoding != Integer.MIN_VALUE
                && encoding != 1073741824)) {
            throw new UnhandledFormatException(sampleRate, channelCount, encoding);
        }

        if (this.sampleRate == sampleRate && this.channelCount == channelCount
                && this.encoding == encoding) {
            // No change is made.
            return false;
        }

        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
        if (encoding == 2) {
            outputBuffer = EMPTY_BUFFER;
        }

        return true;
    }

    @Override
    public boolean isActive() {
        // Active once configured, unless the input needs no conversion.
        return encoding != 0 && encoding != 2;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        // Output size by width: 12 bytes of three-byte samples give 8, 5 one-byte samples give 10,
        // and 16 bytes of four-byte samples give 8.
        int size = limit - position;

        int resampledSize;
        switch (encoding) {
            case Integer.MIN_VALUE:
                resampledSize = (size / 3) * 2;
                break;
            case 3:
                resampledSize = size * 2;
                break;
            case 1073741824:
                resampledSize = size / 2;
                break;
            default:
                throw new IllegalStateException();
        }

        ByteBuffer buffer;
        // A new direct, native-order buffer is allocated only when the current one is too small;
        // otherwise the same buffer is cleared, overwriting any output not yet taken.
        if (this.outputBuffer.capacity() < resampledSize) {
            buffer = ByteBuffer.allocateDirect(resampledSize).order(ByteOrder.nativeOrder());
        } else {
            buffer = this.outputBuffer;
            buffer.clear();
        }

        switch (encoding) {
            case Integer.MIN_VALUE:
                // 24->16 bit resampling. Shift each byte triplet in 8 bits to the right.
                for (int i = position; i < limit; i += 3) {
                    buffer.put(inputBuffer.get(i + 1));
                    buffer.put(inputBuffer.get(i + 2));
                }
                break;
            case 3:
                // 8->16 bit resampling. Shift each byte in 8 bits to the left.
                for (int i = position; i < limit; i++) {
                    buffer.put((byte) 0);
                    // Subtracting 128 turns unsigned 0..255 into signed, e.g. 200 becomes 72 as
                    // the upper byte.
                    buffer.put((byte) ((inputBuffer.get(i) & 0xFF) - 128));
                }
                break;
            case 1073741824:
                // 32->16 bit resampling. Drop the least significant 2 bytes.
                for (int i = position; i < limit; i += 4) {
                    buffer.put(inputBuffer.get(i + 2));
                    buffer.put(inputBuffer.get(i + 3));
                }
                break;
            default:
                throw new IllegalStateException();
        }

        // Absolute get leaves the input position unchanged, so it is moved to the limit here to
        // mark all input consumed, and flip makes the written bytes readable.
        inputBuffer.position(inputBuffer.limit());
        buffer.flip();

        outputBuffer = buffer;
        pendingOutput = buffer;
    }

    @Override
    public void queueEndOfStream() {
        inputEnded = true;
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer pendingOutput = this.pendingOutput;
        // Swapping in EMPTY_BUFFER returns each converted buffer once and lets isEnded detect
        // drained output.
        this.pendingOutput = EMPTY_BUFFER;
        return pendingOutput;
    }

    @Override
    public boolean isEnded() {
        // Compares by identity, so output from an empty input still counts as pending until
        // getOutput is called.
        return inputEnded && pendingOutput == EMPTY_BUFFER;
    }

    @Override
    public void flush() {
        pendingOutput = EMPTY_BUFFER;
        inputEnded = false;
    }

    @Override
    public void reset() {
        flush();
        outputBuffer = EMPTY_BUFFER;
        sampleRate = -1;
        channelCount = -1;
        encoding = 0;
    }

    @Override
    public void release() {
    }
}
