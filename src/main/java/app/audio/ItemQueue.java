/*
 * Holds a slot array of fixed capacity, a head node and two counters; count starts at zero.
 */
package app.audio;

public final class ItemQueue {
    public final QueueSlot[] slots;
    public QueueNode head;
    public int count;
    public int size;

    public ItemQueue(int capacity) {
        this.slots = new QueueSlot[capacity];
        this.count = 0;
    }
}
