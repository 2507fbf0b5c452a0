package talvovo.android.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Settings extends
        GeneratedMessageLite<Settings, Settings.Builder> implements
        MessageLiteOrBuilder {
    private Settings() {
    }

    public static final int RATINGSCOUNTER_FIELD_NUMBER = 1;
    private int ratingsCounter_;

    /**
     * <code>int32 ratingsCounter = 1;</code>
     *
     * @return The ratingsCounter.
     */
    public int getRatingsCounter() {
        return ratingsCounter_;
    }

    /**
     * <code>int32 ratingsCounter = 1;</code>
     *
     * @param value The ratingsCounter to set.
     */
    public final void setRatingsCounter(int value) {

        ratingsCounter_ = value;
    }

    /**
     * <code>int32 ratingsCounter = 1;</code>
     */
    private void clearRatingsCounter() {

        ratingsCounter_ = 0;
    }

    public static final int INITHINTSHOWN_FIELD_NUMBER = 2;
    private boolean initHintShown_;

    /**
     * <code>bool initHintShown = 2;</code>
     *
     * @return The initHintShown.
     */
    public boolean getInitHintShown() {
        return initHintShown_;
    }

    /**
     * <code>bool initHintShown = 2;</code>
     *
     * @param value The initHintShown to set.
     */
    public final void setInitHintShown(boolean value) {

        initHintShown_ = value;
    }

    /**
     * <code>bool initHintShown = 2;</code>
     */
    private void clearInitHintShown() {

        initHintShown_ = false;
    }

    public static Settings parseFrom(
            ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Settings parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Settings parseFrom(
            com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Settings parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Settings parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Settings parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Settings parseFrom(
            InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Settings parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Settings parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Settings parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Settings parseFrom(
            CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Settings parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Settings prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Settings, Builder> implements
            MessageLiteOrBuilder {
        // Construct using talvovo.android.proto.Settings.newBuilder()
        public Builder() {
            super(Settings.DEFAULT_INSTANCE);
        }

        /**
         * <code>int32 ratingsCounter = 1;</code>
         */
        public Builder setRatingsCounter(int value) {
            copyOnWrite();
            instance.setRatingsCounter(value);
            return this;
        }

        /**
         * <code>bool initHintShown = 2;</code>
         */
        public Builder setInitHintShown(boolean value) {
            copyOnWrite();
            instance.setInitHintShown(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method.ordinal()) {
            // new mutable message instance
            case 3: {
                return new Settings();
            }
            // new builder
            case 4: {
                return new Builder();
            }
            // message info
            case 2: {
                Object[] objects = new Object[]{
                        "ratingsCounter_",
                        "initHintShown_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002" +
                                "\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            // default instance
            case 5: {
                return DEFAULT_INSTANCE;
            }
            // parser
            case 6: {
                Parser<Settings> parser = PARSER;
                if (parser == null) {
                    synchronized (Settings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            // memoized is-initialized
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final Settings DEFAULT_INSTANCE;

    static {
        Settings defaultInstance = new Settings();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Settings.class, defaultInstance);
    }

    public static Settings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Settings> PARSER;

    public static Parser<Settings> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
