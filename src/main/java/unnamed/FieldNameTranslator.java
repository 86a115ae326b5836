/*
 * Maps a reflected field to the name string used for it.
 */
package unnamed;

import java.lang.reflect.Field;

public interface FieldNameTranslator {

    String translateFieldName(Field field);
}
