/*
 * Searches a throwable's cause chain for an instance of a given class.
 */
package unnamed;

public final class ThrowableCauses {

	/**
	 * Looks only at the cause, its cause and that one's cause, and returns the first that is an
	 * instance of causeType or a subclass. t itself is never tested. Null means no match within
	 * those three levels.
	 */
	public static Throwable findCause(
			Class causeType,
			Throwable t) {

		Throwable cause = t.getCause();
		Throwable causeOfCause = cause != null ? cause.getCause() : null;

		if (cause != null && causeType.isAssignableFrom(cause.getClass())) {
			return cause;
		}

		if (causeOfCause != null && causeType.isAssignableFrom(causeOfCause.getClass())) {
			return causeOfCause;
		}

		Throwable causeOfCauseOfCause = causeOfCause != null ? causeOfCause.getCause() : null;
		if (causeOfCauseOfCause != null && causeType.isAssignableFrom(causeOfCauseOfCause.getClass())) {
			return causeOfCauseOfCause;
		}

		return null;
	}
}
