/*
 * Unbounded single-producer single-consumer queue built as a linked list that starts from an empty
 * sentinel node. offer swaps its new node into producerNode, then links the old tail to it. poll
 * moves consumerNode one step along and takes the value out, so that node becomes the next
 * sentinel. The queue is empty when both references point at the same node.
 */
package queue;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.fuseable.SimplePlainQueue;

public final class LinkedSpscQueue<T> implements SimplePlainQueue<T> {
   public final AtomicReference<LinkedSpscQueue.LinkedNode<T>> producerNode = new AtomicReference<>();
   public final AtomicReference<LinkedSpscQueue.LinkedNode<T>> consumerNode = new AtomicReference<>();

   public LinkedSpscQueue() {
      // Both ends start at one node with no value, so isEmpty is true and the first poll looks at
      // that node's successor.
      LinkedSpscQueue.LinkedNode<T> node = new LinkedSpscQueue.LinkedNode<>();
      this.setConsumerNode(node);
      this.exchangeProducerNode(node);
   }

   public LinkedSpscQueue.LinkedNode<T> getConsumerNode() {
      return this.consumerNode.get();
   }

   public LinkedSpscQueue.LinkedNode<T> peekConsumerNode() {
      return this.consumerNode.get();
   }

   public LinkedSpscQueue.LinkedNode<T> getProducerNode() {
      return this.producerNode.get();
   }

   @Override
   public void clear() {
      // Stops on the first null poll, or once a poll leaves the queue empty.
      while(this.poll() != null) {
         if (this.isEmpty()) {
            break;
         }
      }

   }

   public void setConsumerNode(LinkedSpscQueue.LinkedNode<T> node) {
      this.consumerNode.lazySet(node);
   }

   public LinkedSpscQueue.LinkedNode<T> exchangeProducerNode(LinkedSpscQueue.LinkedNode<T> node) {
      return this.producerNode.getAndSet(node);
   }

   @Override
   public boolean isEmpty() {
      return this.peekConsumerNode() == this.getProducerNode();
   }

   @Override
   public boolean offer(T element) {
      Objects.requireNonNull(element, "Null is not a valid element");
      LinkedSpscQueue.LinkedNode<T> node = new LinkedSpscQueue.LinkedNode<>(element);
      // getAndSet returns the previous tail, which is linked afterwards. Between these two steps,
      // the consumer can see a new tail with no link yet, which is the case poll spins on. offer
      // always returns true.
      this.exchangeProducerNode(node).setNext(node);
      return true;
   }

   @Override
   public boolean offer(T first, T second) {
      return this.offer(first) && this.offer(second);
   }

   @Override
   public T poll() {
      LinkedSpscQueue.LinkedNode<T> current = this.getConsumerNode();
      LinkedSpscQueue.LinkedNode<T> next = current.getNext();
      if (next != null) {
         // The value lives in the successor, and clearing it lets that node act as the sentinel
         // without keeping the element.
         T value = next.takeValue();
         this.setConsumerNode(next);
         return value;
      } else if (current != this.getProducerNode()) {
         // 生产者已换入新节点但尚未链接，自旋等待链接完成
         LinkedSpscQueue.LinkedNode<T> linked;
         do {
            linked = current.getNext();
         } while(linked == null);

         T value = linked.takeValue();
         this.setConsumerNode(linked);
         return value;
      } else {
         // Reached when the consumer's node is the tail, so nothing is queued.
         return null;
      }
   }

   /**
    * The AtomicReference held by each node is its next link. value is a plain field, set in the
    * constructor before the node is published by the producer swap.
    */
   public static final class LinkedNode<E> extends AtomicReference<LinkedSpscQueue.LinkedNode<E>> {
      private static final long serialVersionUID = 2404266111789071508L;
      public E value;

      public LinkedNode() {
      }

      public LinkedNode(E value) {
         this.setValue(value);
      }

      public E takeValue() {
         E current = this.getValue();
         this.setValue(null);
         return current;
      }

      public E getValue() {
         return this.value;
      }

      public LinkedSpscQueue.LinkedNode<E> getNext() {
         return this.get();
      }

      public void setNext(LinkedSpscQueue.LinkedNode<E> next) {
         this.lazySet(next);
      }

      public void setValue(E value) {
         this.value = value;
      }
   }
}
