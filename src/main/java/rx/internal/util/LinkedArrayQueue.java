/*
 * An append-only queue built from fixed-size arrays. Each array holds capacity items, and its
 * extra slot at index capacity links to the next array. add fills tail at offset and chains a new
 * array when the current one is full. accept and forEachWhile walk from head and stop at the first
 * null slot.
 */
package rx.internal.util;

import io.reactivex.Observer;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.util.NotificationLite;

public class LinkedArrayQueue<T> {
    public final int capacity;
    public final Object[] head;
    public Object[] tail;
    public int offset;

    public LinkedArrayQueue(int capacityHint) {
        this.capacity = capacityHint;
        // The extra slot holds the link. capacityHint 4 gives length 5, with items at 0 to 3 and
        // the next array at 4.
        Object[] array = new Object[capacityHint + 1];
        this.head = array;
        this.tail = array;
    }

    public <U> boolean accept(Observer<? super U> observer) {
        Object[] array = head;
        int len = capacity;
        while (array != null) {
            for (int i = 0; i < len; i++) {
                Object o = array[i];
                // A null slot marks the end of the filled items, so a stored null would end the
                // walk early.
                if (o == null) {
                    break;
                }
                // acceptFull returns true for a terminal notification, which ends the walk and
                // makes accept return true.
                if (NotificationLite.acceptFull(o, observer)) {
                    return true;
                }
            }
            array = (Object[]) array[len];
        }
        return false;
    }

    public void add(T value) {
        final int len = capacity;
        int i = offset;
        // offset equal to capacity means tail is full. A new array is linked through tail[len] and
        // writing restarts at index 0.
        if (i == len) {
            Object[] b = new Object[len + 1];
            tail[len] = b;
            tail = b;
            i = 0;
        }
        tail[i] = value;
        offset = i + 1;
    }

    // 谓词返回 true 时停止整个遍历
    @SuppressWarnings("unchecked")
    public void forEachWhile(ItemPredicate<? super T> consumer) {
        Object[] array = head;
        final int len = capacity;

        while (array != null) {
            for (int i = 0; i < len; i++) {
                Object o = array[i];
                if (o == null) {
                    break;
                }
                if (consumer.test((T) o)) {
                    return;
                }
            }
            array = (Object[]) array[len];
        }
    }

    /**
     * Overwrites only slot 0 of the head array and leaves offset unchanged.
     */
    public void setFirst(T value) {
        head[0] = value;
    }

    public interface ItemPredicate<T> extends Predicate<T> {
        @Override
        boolean test(T value);
    }

}
