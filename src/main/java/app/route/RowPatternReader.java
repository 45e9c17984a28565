/*
 * Base for one-dimensional row readers that holds fixed scratch count arrays and static helpers
 * for run-length counts. decrementMinimum and incrementMaximum move one count by one, steered by
 * an error array. isRatioValid screens a group of four runs, and findBestPattern picks the first
 * matching template. The getters return the arrays themselves, so callers share and change this
 * reader's state.
 */
package app.route;

import com.google.zxing.NotFoundException;

import com.google.zxing.oned.OneDReader;

public abstract class RowPatternReader extends OneDReader {
   public final int[] rowCounts = new int[4];
   public final int[] patternCounts = new int[8];
   public final float[] rowAverages = new float[4];
   public final float[] rowVariances = new float[4];
   /**
    * Half of patternCounts' length, so this array and endCounts each hold 4 entries.
    */
   public final int[] startCounts = new int[this.patternCounts.length / 2];
   public final int[] endCounts = new int[this.patternCounts.length / 2];

   // 将误差最小位置的计数减一
   public static void decrementMinimum(int[] counts, float[] errors) {
      int index = 0;
      float min = errors[0];

      // The strict less-than keeps the earliest index on ties, and errors must be at least as long
      // as counts. For example, errors {0.1, -0.3, -0.3} decrements counts[1].
      for(int i = 1; i < counts.length; ++i) {
         if (errors[i] < min) {
            min = errors[i];
            index = i;
         }
      }

      --counts[index];
   }

   // 将误差最大位置的计数加一
   public static void incrementMaximum(int[] counts, float[] errors) {
      int index = 0;
      float max = errors[0];

      // Same scan as decrementMinimum, but for the largest error, with the first index winning
      // ties.
      for(int i = 1; i < counts.length; ++i) {
         if (errors[i] > max) {
            max = errors[i];
            index = i;
         }
      }

      ++counts[index];
   }

   // 前两段占比须在范围内，且最大计数小于最小计数的十倍
   public static boolean isRatioValid(int[] counts) {
      int firstTwo = counts[0] + counts[1];
      // The share of the first two runs in the total of the first four. All-zero counts give NaN,
      // which fails both bounds, so the result is false.
      float ratio = (float)firstTwo / (float)(firstTwo + counts[2] + counts[3]);
      boolean valid = false;
      if (ratio >= 0.7916667F) {
         valid = false;
         if (ratio <= 0.89285713F) {
            int max = Integer.MIN_VALUE;
            int min = Integer.MAX_VALUE;
            int length = counts.length;

            for(int i = 0; i < length; ++i) {
               int count = counts[i];
               if (count > max) {
                  max = count;
               }

               if (count < min) {
                  min = count;
               }
            }

            valid = false;
            // Covers the whole array, not just four entries, and with nonnegative counts any zero
            // fails here. For example, {4,4,1,1} gives ratio 0.8 and 4 < 10, so true, while
            // {3,3,1,1} gives 0.75 and fails.
            if (max < min * 10) {
               valid = true;
            }
         }
      }

      return valid;
   }

   // 返回第一个差异足够小的图案下标
   public static int findBestPattern(int[] counters, int[][] patterns) throws NotFoundException {
      for(int i = 0; i < patterns.length; ++i) {
         // The first pattern with variance under 0.2 wins, so pattern order decides between close
         // matches; 0.45 caps the variance of any single element.
         if (patternMatchVariance(counters, patterns[i], 0.45F) < 0.2F) {
            return i;
         }
      }

      throw NotFoundException.getNotFoundInstance();
   }

   public final int[] getDecodeFinderCounters() {
      return this.patternCounts;
   }

   public final int[] getCounters() {
      return this.rowCounts;
   }

   public final int[] getOldCounters() {
      return this.endCounts;
   }

   /**
    * Returns rowVariances itself, while getLinearVariance below returns rowAverages.
    */
   public final float[] getAverages() {
      return this.rowVariances;
   }

   public final int[] getCrops() {
      return this.startCounts;
   }

   public final float[] getLinearVariance() {
      return this.rowAverages;
   }
}
