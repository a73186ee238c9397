package unnamed;

/**
 * Immutable request value with one flag, shouldRecordObservation. equals, hashCode and toString
 * are all built from that flag alone, so two requests with the same flag are equal and hash alike.
 */
public final class TopicsRequest {

   public final boolean shouldRecordObservation;

   public TopicsRequest(boolean shouldRecordObservation) {
      this.shouldRecordObservation = shouldRecordObservation;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this != other) {
         // The labelled block clears result only when other is not a TopicsRequest or its flag
         // differs. The same instance is equal without any check.
         check: {
            if (other instanceof TopicsRequest) {
               TopicsRequest request = (TopicsRequest)other;
               if (this.shouldRecordObservation == request.shouldRecordObservation) {
                  break check;
               }
            }

            result = false;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // A fixed constant is added to the boolean's own hash.
      return Boolean.hashCode(this.shouldRecordObservation) + 1169068184;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("GetTopicsRequest: ");
      builder.append("adsSdkName=com.google.android.gms.ads, ");
      builder.append("shouldRecordObservation=" + this.shouldRecordObservation);
      return builder.toString();
   }
}
