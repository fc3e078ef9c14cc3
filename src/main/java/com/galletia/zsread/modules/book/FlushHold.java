/*
 * Wraps one immutable long, flushAt, as a value object whose equality, hash and text form depend
 * only on that field.
 */
package com.galletia.zsread.modules.book;

import com.google.android.gms.internal.mlkit_common.a6_2;

public final class FlushHold extends a6_2 {
   public final long flushAt;

   public FlushHold(long flushAt) {
      this.flushAt = flushAt;
   }

   public final long component1() {
      return this.flushAt;
   }

   /**
    * Returns a new instance instead of changing this one, because flushAt is final.
    */
   public final FlushHold copy(long flushAt) {
      return new FlushHold(flushAt);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         boolean result;
         if (other instanceof FlushHold) {
            // Two holds are equal exactly when their flushAt values match; since the class is
            // final, instanceof cannot admit a subclass.
            if (this.flushAt == ((FlushHold)other).flushAt) {
               result = true;
            } else {
               result = false;
            }
         } else {
            result = false;
         }

         return result;
      }
   }

   @Override
   public final int hashCode() {
      return java.lang.Long.hashCode(this.flushAt);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Hold(flushAt=");
      builder.append(this.flushAt);
      builder.append(')');
      return builder.toString();
   }
}
