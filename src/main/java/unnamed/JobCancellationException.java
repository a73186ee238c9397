/*
 * A cancellation exception that remembers the job it belongs to, compares and hashes by message,
 * job and cause together, and never records stack frames.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
   public final transient ChildLink job;

   public JobCancellationException(String message, Throwable cause, ChildLink job) {
      // CancellationException offers only a message constructor, so the cause is attached
      // afterwards through initCause.
      super(message);
      this.job = job;
      if (cause != null) {
         this.initCause(cause);
      }

   }

   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof JobCancellationException) {
         JobCancellationException exception = (JobCancellationException)other;
         if (Animator2.areEqual(exception.getMessage(), this.getMessage()) && Animator2.areEqual(exception.job, this.job) && Animator2.areEqual(exception.getCause(), this.getCause())) {
            return true;
         }
      }

      return false;
   }

   /**
    * Throwable's constructor calls this override, so every instance starts with an empty stack
    * trace and no frame walk is paid.
    */
   public Throwable fillInStackTrace() {
      this.setStackTrace(new StackTraceElement[0]);
      return this;
   }

   public int hashCode() {
      String message = this.getMessage();
      int messageHash = message.hashCode();
      int jobHash = this.job.hashCode();
      Throwable cause = this.getCause();
      int causeHash = cause != null ? cause.hashCode() : 0;
      // Standard 31-multiplier combination; for example a message hash of 2, a job hash of 3 and
      // no cause give (2*31+3)*31+0 = 2015.
      return (messageHash * 31 + jobHash) * 31 + causeHash;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(super.toString());
      builder.append("; job=");
      builder.append(this.job);
      return builder.toString();
   }
}
