/*
 * Factory that creates a SessionImpl from the context, id, callback and secure flag carried in the
 * given Params.
 */
package unnamed;

/** A session creation factory. */
public final class SessionFactory implements Session.SessionFactoryBase
{
    @Override
    public final Session create(Session.Params params)
    {
        return new SessionImpl
            (
				params.context
			  , params.id
			  , params.callback
			  , params.secure
			);
    }
}
