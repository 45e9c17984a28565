/*
 * Merges two LiveData sources into one MediatorLiveData whose value comes from a two-argument
 * block. Each source gets a listener. When either source emits, its listener reads the current
 * value of both sources and sets the block's result, so an argument is null until its source holds
 * a value. The two update methods differ only in the type of the emitted argument, and both read
 * the values from the sources rather than from that argument.
 */
package app.common.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CombineLiveDataKt {
  /**
   * 合并两个 LiveData
   *
   * @param liveData2 第二个 LiveData
   * @param block    合并规则
   * @return 合并后的 LiveData
   */

  public static final <T, K, R> LiveData<R> combineLiveData(LiveData<T> liveData, LiveData<K> liveData2, Function2<? super T, ? super K, ? extends R> block) {
    Intrinsics.checkNotNullParameter(liveData, "<this>");
    Intrinsics.checkNotNullParameter(liveData2, "liveData");
    Intrinsics.checkNotNullParameter(block, "block");
    // MediatorLiveData observes its sources only while it has an active observer, so the block
    // runs only then, and setValue has to be called on the main thread.
    MediatorLiveData mediatorLiveData = new MediatorLiveData();

    // 添加第一个 LiveData 到 MediatorLiveData
    mediatorLiveData.addSource(liveData, it -> updateFromFirst(mediatorLiveData, block, liveData, liveData2, (T) it));

    // 添加第二个 LiveData 到 MediatorLiveData
    mediatorLiveData.addSource(liveData2, it -> updateFromSecond(mediatorLiveData, block, liveData, liveData2, (K) it));

    // No value is set here; the first result appears when a source delivers a value to its
    // listener.
    return mediatorLiveData;
  }

  // 当第一个 LiveData 数据变化时，更新 MediatorLiveData
  public static final <T, K, R> void updateFromFirst(MediatorLiveData<R> mediatorLiveData, Function2<? super T, ? super K, ? extends R> block, LiveData<T> $this_combineLiveData, LiveData<K> liveData, T t) {
    // 使用变换块计算结果，并将其设置为 MediatorLiveData 的值
    mediatorLiveData.setValue(block.invoke($this_combineLiveData.getValue(), liveData.getValue()));
  }

  // 当第二个 LiveData 数据变化时，更新 MediatorLiveData
  public static final <T, K, R> void updateFromSecond(MediatorLiveData<R> mediatorLiveData, Function2<? super T, ? super K, ? extends R> block, LiveData<T> $this_combineLiveData, LiveData<K> liveData, K k) {
    // 使用变换块计算结果，并将其设置为 MediatorLiveData 的值
    mediatorLiveData.setValue(block.invoke($this_combineLiveData.getValue(), liveData.getValue()));
  }
}
