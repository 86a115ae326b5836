package unnamed;

/**
 * The application class of the maker's apps.
 */
public class BaseApplication extends android.app.Application {
}
