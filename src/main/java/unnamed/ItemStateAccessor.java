/*
 * Font selector that reads weight and italic flags from items, which must be
 * FontFamilyInfo.FontInfo instances.
 */
package unnamed;

public final class ItemStateAccessor implements FontStyleHelper.FontSelector {
    @Override
    public final int getWeight(Object item) {
        return ((FontFamilyInfo.FontInfo) item).weight;
    }

    @Override
    public final boolean isItalic(Object item) {
        return ((FontFamilyInfo.FontInfo) item).italic;
    }
}
