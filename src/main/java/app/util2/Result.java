/*
 * Holds the outcome of an operation as one of two subclasses: Success, carrying data of any type
 * and possibly null, or NetworkError, carrying a non-null message. Both compare, hash and print by
 * their single payload, so two results of the same kind with equal payloads are equal.
 */
package app.util2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Result<T> {
    /**
     * Delegates to the no-arg constructor; both subclasses call it with null.
     */
    public Result(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public Result() {
    }

    public static final class Success<T> extends Result<T> {
        public final T data;

        public final T getData() {
            return this.data;
        }

        public Success(T t) {
            super(null);
            this.data = t;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Success)) {
                return false;
            }
            // The type argument is not compared, so Success<String>("a") equals
            // Success<Object>("a"). areEqual handles null data on either side.
            return Intrinsics.areEqual(this.data, ((Success) other).data);
        }

        @Override
        public int hashCode() {
            T t = this.data;
            // Null data hashes to 0, which agrees with equals, where two null-data successes are
            // equal.
            if (t == null) {
                return 0;
            }
            return t.hashCode();
        }

        @Override
        public String toString() {
            return "Success(data=" + this.data + ')';
        }
    }

    public static final class NetworkError<T> extends Result<T> {
        public final String errorMessage;

        public NetworkError(String errorMessage) {
            super(null);
            // Rejecting null here lets hashCode call errorMessage.hashCode() with no null check.
            Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
            this.errorMessage = errorMessage;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof NetworkError)) {
                return false;
            }
            return Intrinsics.areEqual(this.errorMessage, ((NetworkError) other).errorMessage);
        }

        @Override
        public int hashCode() {
            return this.errorMessage.hashCode();
        }

        @Override
        public String toString() {
            return "NetworkError(errorMessage=" + this.errorMessage + ')';
        }
    }
}
