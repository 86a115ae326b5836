/*
 * Consumer that casts each accepted value to Result.Outcome and passes it to the presenter.
 */
package unnamed;

public final class ResultConsumer implements ValueConsumer
{
    public final Presenter presenter;


    @Override
    public final void accept(final Object value)
	{
		// A value of any other type fails this cast with ClassCastException.
		Result.Outcome outcome = (Result.Outcome) value;

		presenter.present(outcome);
    }

    public ResultConsumer(final Presenter presenter)
    {
        this.presenter = presenter;
    }
}
