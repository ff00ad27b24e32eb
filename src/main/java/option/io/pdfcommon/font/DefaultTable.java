package option.io.pdfcommon.font;

/**
 * Class to conduct unused TrueType table controls.
 */
public class DefaultTable extends TTFTable {

    /**
     * Tables that are not needed are kept with no data loaded.
     */
    public DefaultTable() {
        super();
    }

    @Override
    public void loadFontData(TrueTypeFontFileReader fr) {
    }
}
