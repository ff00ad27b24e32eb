package option.io.pdfcommon.document;

import d.d_2;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;

import jp.kitec.lib.util.RefList;

import option.io.pdfcommon.PdfDataConst;
import option.io.pdfcommon.font.BaseJapanNoEmbedFont;
import option.io.pdfcommon.font.FontFactory;
import option.io.pdfcommon.font.PdfFont;
import option.io.pdfcommon.font.TrueTypeFont;
import option.io.pdfcommon.object.FormXObject;
import option.io.pdfcommon.object.ImageXObject;
import option.io.pdfcommon.object.ImageXObjectJpeg;
import option.io.pdfcommon.object.PdfName;
import option.io.pdfcommon.object.StreamObj;
import option.io.pdfcommon.path.LineStyle;
import option.io.pdfcommon.pattern.Pattern;
import option.io.pdfcommon.pattern.Shading;
import option.io.pdfcommon.pattern.ShadingType2;
import option.io.pdfcommon.pattern.TilingPattern;
import option.io.pdfcommon.util.PdfMetrices;
import option.io.pdfcommon.util.PdfRect;
import option.io.pdfcommon.util.PdfUtil;

public class Contents extends StreamObj implements PdfDataConst {

    public static final int STATE_NONE = 0;

    public static final int STATE_TEXT = 1;

    public static final int STATE_IMAGE = 2;

    public static final int STATE_FORM = 3;

    public static final int STATE_GRAPH = 4;

    public static final int STATE_DEFAULT = STATE_NONE;

    public static final float DEFAULT_CHAR_SPACING = 0.0f;
    public static final float DEFAULT_CHAR_SCALING = 100.0f;

    private int mState;

    class TextObject {
        String str;

        float skew;

        float mRotate;

        public static final int PLAIN = 0, BORDER = 1, BOLD = 2;

        int style = PLAIN;

        Color strokeC, fillC;
    }

    // pdf document metrices, which contains character positions etc.
    private PdfMetrices mTextMetrices = new PdfMetrices(PdfMetrices.TEXT_TYPE);

    // fill color container
    private Color mFillColor;

    // stroke color container
    private Color mStrokeColor;

    protected Body mBody;

    private Page parentPage;

    protected PdfRect mediabox;

    protected PrintStream mPrintStream;

    protected boolean isFontChanged = false;

    protected Resources resources;
    private LineStyle mLineStyle = null;
    // default pdf font
    private BaseJapanNoEmbedFont bjf = new BaseJapanNoEmbedFont();
    private PdfFont mFont = bjf.DEFAULT_FONT;
    private float mCurrentMatrixA = 1.0f;
    private float mCurrentMatrixB = 0.0f;
    private float mCurrentMatrixC = 0.0f;
    private float mCurrentMatrixD = 1.0f;
    private float mCurrentMatrixE = 0.0f;
    private float mCurrentMatrixF = 0.0f;
    private int mCurrentFontStyle = TextObject.PLAIN;
    // default the char spacing of pdf document
    private float mCurrentCharSpacing = DEFAULT_CHAR_SPACING;
    // default the char scaling of pdf document : 1->100%
    private float mCurrentCharScaling = DEFAULT_CHAR_SCALING;

    private PdfUtil mPdfUtil = new PdfUtil();
    private PdfRect mClipRect;
    private Hashtable mUsingEmbededFonts = new Hashtable();

    public Contents() {
        super();
        flagStreamCompress = false;
        mPrintStream = stream.getPrintStream();
        // Starting size of the default font, which the constructor sets before any text is
        // written.
        mFont.setSize(4.233402f);
    }

    public Contents(Body body, PdfRect mediabox) {
        this();
        mBody = body;
        resources = new Resources(body);
        this.mediabox = mediabox;
        parentPage = body.getCurrentPage();
        pageCoor();
    }

    protected void finalize() throws Throwable {
        if (d_2.d) {
            System.out.println(getClass().toString() + " finalized!");
        }
        super.finalize();
    }

    public String toString() {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println(super.getObjectNumber() + " " + super.getGenerationNumber() + " obj");
        pw.println(dict);
        pw.println("stream");
        pw.println(stream);
        pw.println("endstream");
        pw.println("endobj");
        return sw.toString();
    }

    // brief  : set the fill color of pdf document.
    // param  : color - color
    public void setFillColor(Color color) {
        float r = 0;
        float g = 0;
        float b = 0;
        if (color != null) {
            // Maps 0 to 255 onto 0 to 1. A null color becomes black.
            r = (float) color.getRed() / 255;
            g = (float) color.getGreen() / 255;
            b = (float) color.getBlue() / 255;
        }
        setFillColor(r, g, b);
    }

    // brief  : get the fill color of pdf document.
    // param  : (none).
    // return : color - color.
    public Color getFillColor() {
        return mFillColor;
    }

    // brief  : set the fill color of pdf document.
    // param  : r - red [0->1], g - green [0->1], b - blue [0->1]
    public void setFillColor(float r, float g, float b) {
        // create ascii color and return if color is same
        Color color = new Color(r, g, b);
        // An equal color is skipped, which avoids repeating the operator. loadState and
        // loadGraphicsState clear the cache so the color is written again after a restore.
        if (mFillColor != null && mFillColor.equals(color)) {
            return;
        }
        mFillColor = color;
        // fill color in gray scale
        if (r == g && g == b) {
            mPrintStream.println(mPdfUtil.formatPrint(r) + " g");
        }
        // fill color in rgb
        else {
            mPrintStream.println(mPdfUtil.formatPrint(r) + " " + mPdfUtil.formatPrint(g) + " " + mPdfUtil.formatPrint(b) + " rg");
        }
    }

    // brief  : set the stroke color of pdf document.
    // param  : color - color
    public void setStrokeColor(Color color) {
        float r = 0;
        float g = 0;
        float b = 0;
        if (color != null) {
            r = (float) color.getRed() / 255;
            g = (float) color.getGreen() / 255;
            b = (float) color.getBlue() / 255;
        }
        setStrokeColor(r, g, b);
    }

    // brief  : get the stroke color of pdf document.
    // param  : (none).
    // return : color - color.
    public Color getStrokeColor() {
        return mStrokeColor;
    }

    // brief  : set the stroke color of pdf document.
    // param  : r - red [0->1], g - green [0->1], b - blue [0->1]
    public void setStrokeColor(float r, float g, float b) {
        // create ascii color and return if color is same
        Color color = new Color(r, g, b);
        if (mStrokeColor != null && mStrokeColor.equals(color)) {
            return;
        }
        mStrokeColor = color;
        // stroke color in gray scale
        if (r == g && g == b) {
            mPrintStream.println(mPdfUtil.formatPrint(r) + " G");
        }
        // stroke color in rgb
        else {
            mPrintStream.println(mPdfUtil.formatPrint(r) + " " + mPdfUtil.formatPrint(g) + " " + mPdfUtil.formatPrint(b) + " RG");
        }
    }

    public void setFillGray(float g) {
        // Values outside 0 to 1 are ignored and write nothing.
        if (0 <= g && g <= 1) {
            setFillColor(g, g, g);
        }
    }

    public void setStrokeGray(float g) {
        if (0 <= g && g <= 1) {
            setStrokeColor(g, g, g);
        }
    }

    public void setLStyle(LineStyle style) {
        if (style != null) {
            mLineStyle = style;
        } else {
            mLineStyle = new LineStyle();
        }
        mPrintStream.println(mLineStyle.toString());
    }

    // brief  : set the stroke width of pdf document.
    // param  : w - line width, this value must exceeds zero.
    public void setLineWidth(float w) {
        mPrintStream.println(w + " w");
    }

    private void cm(float a, float b, float c, float d, float e, float f) {
        if (mCurrentMatrixA != a || mCurrentMatrixB != b || mCurrentMatrixC != c || mCurrentMatrixD != d ||
                mCurrentMatrixE != e || mCurrentMatrixF != f) {
            // undo the current matrix with its inverse, then apply the new one
            float det = 1.0f / (mCurrentMatrixA * mCurrentMatrixD - mCurrentMatrixB * mCurrentMatrixC);
            float ra = det * mCurrentMatrixD;
            float rb = det * -mCurrentMatrixB;
            float rc = det * -mCurrentMatrixC;
            float rd = det * mCurrentMatrixA;
            float re = det * (mCurrentMatrixC * mCurrentMatrixF - mCurrentMatrixD * mCurrentMatrixE);
            float rf = det * (mCurrentMatrixB * mCurrentMatrixE - mCurrentMatrixA * mCurrentMatrixF);
            writeCurrentTransformationMatrix(ra, rb, rc, rd, re, rf);
            mCurrentMatrixA = a;
            mCurrentMatrixB = b;
            mCurrentMatrixC = c;
            mCurrentMatrixD = d;
            mCurrentMatrixE = e;
            mCurrentMatrixF = f;
            writeCurrentTransformationMatrix(a, b, c, d, e, f);
        }
    }

    private void writeCurrentTransformationMatrix(float a, float b, float c, float d, float e, float f) {
        // An identity matrix changes nothing, so no "cm" line is written. The inverse of identity
        // is skipped this way, so the first cm call after a reset writes only the new matrix.
        if (a == 1.0f && Math.abs(b) == 0.0f && Math.abs(c) == 0.0f && d == 1.0f && Math.abs(e) == 0.0f &&
                Math.abs(f) == 0.0f) {
            return;
        }
        mPrintStream.print(mPdfUtil.formatPrint(a, 4) + " ");
        mPrintStream.print(mPdfUtil.formatPrint(b, 4) + " ");
        mPrintStream.print(mPdfUtil.formatPrint(c, 4) + " ");
        mPrintStream.print(mPdfUtil.formatPrint(d, 4) + " ");
        mPrintStream.print(mPdfUtil.formatPrint(e, 4) + " ");
        mPrintStream.print(mPdfUtil.formatPrint(f, 4) + " ");
        mPrintStream.println("cm");
    }

    /**
     * Only resets the tracked values and writes nothing. It is meant to follow a "Q", which has
     * already restored the matrix that was saved at "q".
     */
    private void identityCM() {
        mCurrentMatrixA = 1;
        mCurrentMatrixB = 0;
        mCurrentMatrixC = 0;
        mCurrentMatrixD = 1;
        mCurrentMatrixE = 0;
        mCurrentMatrixF = 0;

    }

    public void translate(float x, float y) {
        cm(1.0f, 0.0f, 0.0f, 1.0f, x, y);
    }

    public void scale(float x, float y) {
        cm(x, 0.0f, 0.0f, y, 0.0f, 0.0f);
    }

    public void rotate(float angle) {
        double rad = Math.PI * angle / 180.0;
        cm((float) Math.cos(rad), (float) Math.sin(rad), -(float) Math.sin(rad), (float) Math.cos(rad), 0.0f, 0.0f);
    }

    public void pageCoor() {
        // Written directly and not tracked in mCurrentMatrix*, so cm and identityCM work relative
        // to this base scale.
        writeCurrentTransformationMatrix(MM_TO_PT, 0.0f, 0.0f, MM_TO_PT, 0.0f, 0.0f);
    }

    public void setDefaultCoor() {
        cm(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
    }

    public void setFont(PdfFont font) {

        // add font to body which contain font collection
        font = mBody.addFont(font);
        // do nothing if same to previous font
        if (mFont != font) {
            isFontChanged = true;
            mFont = font;
        }
        // add font to resource object
        resources.addFont(font);
    }

    private void setFont(String fn, int style) {
        PdfFont pf;
        pf = bjf.getDefinedFont(fn);
        if (pf == null) {
            pf = bjf.getBaseFont(fn);
        }
        setFont(pf);
    }

    // brief : get the current font of pdf document.
    // param  :  (none)
    // return : pdf font.
    public PdfFont getFont() {
        return mFont;
    }

    // brief : set the font of pdf document.
    // param  : size - font size.
    public void setFontSize(float size) {
        if (mFont != null && mFont.getSize() != size) {
            isFontChanged = true;
            mFont.setSize(size);
        }
    }

    public int getState() {
        return mState;
    }

    /**
     * The order matters. The old state is closed first, then the clip is pushed inside its own
     * "q", and only then is the new state opened. When a clip is set, its "q" also serves as the
     * save for image, form and graph states, so only one "Q" is needed later.
     */
    public void saveState(int state) {
        if (state == mState) {
            return;
        }
        // terminate current state
        loadState();
        // restore and save clipping rectangle of pdf graphic; no state is opened for STATE_NONE,
        // so nothing would close its "q"
        if (mClipRect != null && state != STATE_NONE) {
            saveGraphicsState();
            clipRect();
        }
        // write initialization operator for each state
        switch (state) {
            // text state
            case STATE_TEXT:
                beginText();
                break;
            // image, form and path
            case STATE_IMAGE:
            case STATE_FORM:
            case STATE_GRAPH:
                // save graphics state for restoring later
                if (mClipRect == null) {
                    saveGraphicsState();
                }
                break;
            case STATE_NONE:
            default:
                break;
        }
        // set current state
        mState = state;
    }

    /**
     * The text case falls through into the graphics restore when a clip rectangle is set.
     * saveState wrote a "q" for the clip before "BT", and that "q" must be matched by a "Q" after
     * "ET".
     */
    private void loadState() {
        switch (mState) {
            case STATE_TEXT:
                // terminate text state
                endText();
                // restore graphics state for deleting clip region
                if (mClipRect == null) {
                    break;
                }
            case STATE_IMAGE:
            case STATE_FORM:
            case STATE_GRAPH:
                // restore graphics state
                loadGraphicsState();
                break;
            case STATE_NONE:
            default:
                break;
        }
        // parameter initialization
        mStrokeColor = null;
        mFillColor = null;
        // The cached colors are dropped because the state change may have restored the graphics
        // state. The next setter must then write its operator again.
        mState = STATE_NONE;
    }

    public void endContents() {
        // terminate current state
        loadState();
        closeUsingEmbededFonts();
    }

    private void closeUsingEmbededFonts() {
        if (d_2.d) System.out.println("close called!");
        Enumeration e = mUsingEmbededFonts.elements();
        TrueTypeFont ttf = null;
        try {
            while (e.hasMoreElements()) {
                ttf = (TrueTypeFont) e.nextElement();
                ttf.close();
            }
        } catch (IOException ioe) {
            // An IOException stops the loop, so the remaining fonts are not closed, but the map is
            // still cleared.
            System.err.println("**** FontFile=" + ttf.fontFileName);
            ioe.printStackTrace();
        }
        mUsingEmbededFonts.clear();
    }

    // brief : save the state of pdf graphics, graphic state contains CTM,
    //         font, color, line style and so on.
    // param  : (none)
    private void saveGraphicsState() {
        mPrintStream.println("q");
    }

    // brief : restore the state of pdf graphics.
    // param  : (none)
    private void loadGraphicsState() {
        // "Q" restores color, line style and matrix, so the cached copies are reset to force them
        // to be written again.
        mPrintStream.println("Q");
        mPrintStream.println();
        mFillColor = null;
        mStrokeColor = null;
        mLineStyle = null;
        identityCM();
    }

    // brief  : close path of pdf document.
    // param  : (none)
    public void closePath() {
        mPrintStream.println("h");
    }

    // brief  : stroke path of pdf document.
    // param  : (none)
    public void strokePath() {
        mPrintStream.println("S");
    }

    // brief  : close and stroke path of pdf document.
    // param  : (none)
    public void closeAndStrokePath() {
        mPrintStream.println("s");
    }

    // brief  : fill and stork path of pdf document. 
    // param  : wind_non_zero - if this value is true, fill and stork path
    //          with non zero winging number rule, otherwise fill and stork
    //          path with even-odd rule.
    public void fillAndStorokePath(boolean wind_non_zero) {
        mPrintStream.println("b" + (wind_non_zero ? "" : "*"));
    }

    public void fillPath() {
        fillPath(true);
    }

    private void fillPathUsingOddEvenRule() {
        fillPath(false);
    }

    // brief  : fill path of pdf document.
    // param  : wind_non_zero - if this value is true, fill path with non zero  
    //          winging number rule, otherwise fill path with even-odd rule.              
    public void fillPath(boolean wind_non_zero) {
        mPrintStream.println("f" + (wind_non_zero ? "" : "*"));
    }

    public Resources getResources() {
        return resources;
    }

    private void drawForm(FormXObject form, float x, float y, float width, float height) {
        mBody.add(form);
        /*You should add XObject to the Xobject dict
        because it is indirectly referenced*/
        resources.addXObject(form);
        saveState(STATE_FORM);
        float sx = width / form.getWidth();
        float sy = height / form.getHeight();
        // Uses the smaller factor so the form keeps its aspect ratio and fits inside width by
        // height.
        float scale = sx < sy ? sx : sy;
        form.getMTransMatrices().setTranslation(x, y);
        form.getMTransMatrices().setScale(scale, scale);
        mPrintStream.println(form.getMTransMatrices().toString());
        mPrintStream.println(form.getName() + " Do");
        loadState();
    }

    /**
     *  About image
     */
    private void imageDrawer(ImageXObject image, float x, float y, float width, float height) {
        PdfName imageName = image.getName();
        if (imageName == null) {
            // set a name.
            imageName = new PdfName("Im" + (mBody.size() + 1));
            image.setName(imageName);
        } else {
            if (resources.getXObjectDictionary().containsKey(imageName)) {
                //do nothing
            }
        }
        saveState(STATE_IMAGE);
        // add image to body
        mBody.add(image);
        // add image to resource
        resources.addXObject(image);
        resources.useImageC();
        // draw image on pdf document
        image.getMTransMatrices().setTranslation(x, y);
        image.getMTransMatrices().setScale(width, height);
        mPrintStream.print(image.getMTransMatrices().toString());
        mPrintStream.println(image.getName() + " Do");
        loadState();
    }

    //About DrawPath
    /**
     *  move to the location (x, y)
     */
    public void beginPath(float x, float y) {
        mPrintStream.print(mPdfUtil.formatPrint(x));
        mPrintStream.print(" ");
        mPrintStream.print(mPdfUtil.formatPrint(y));
        mPrintStream.println(" m");
    }

    /**
     *  line to the location (x, y)
     */
    public void linePath(float x, float y) {
        mPrintStream.print(mPdfUtil.formatPrint(x));
        mPrintStream.print(" ");
        mPrintStream.print(mPdfUtil.formatPrint(y));
        mPrintStream.println(" l");
    }

    /**
     *  rectangle to the location  
     */
    private void rectanglePath(float x, float y, float width, float height) {
        mPrintStream.print(mPdfUtil.formatPrint(x));
        mPrintStream.print(" ");
        mPrintStream.print(mPdfUtil.formatPrint(y));
        mPrintStream.print(" ");
        mPrintStream.print(mPdfUtil.formatPrint(width));
        mPrintStream.print(" ");
        mPrintStream.print(mPdfUtil.formatPrint(height));
        mPrintStream.println(" re");
    }

    /**
     *  draw a ellipse on a certion location
     * @param cx X of center
     * @param cy Y of center
     * @param r Radius X
     * @param h Radius Y
     */
    private void ellipsePath(float cx, float cy, float r, float h) {
        // translate replaces the current matrix rather than adding to it, so the center is
        // absolute within the page coordinates.
        translate(cx, cy);
        double[] x = new double[5];
        double[] y = new double[5];
        double theta = Math.PI / 3;
        double cos = Math.cos(theta);
        double sin = Math.sin(theta);
        x[2] = 1;
        x[1] = 1;
        y[1] = 0;
        x[4] = cos;
        y[4] = sin;
        // Control points for one cubic Bezier covering a 60 degree unit arc, chosen so that the
        // curve meets the arc at its midpoint (the 8cos(t/2) term). Rotating the points by 60
        // degrees six times closes the full ellipse.
        x[3] = (8 * Math.cos(theta / 2) - ((x[1] + 3 * x[2]) + x[4])) / 3;
        y[3] = y[4] - ((-(x[3] - x[4]) / -Math.tan(theta)));
        y[2] = (8 * Math.sin(theta / 2) - ((y[1] + 3 * y[3]) + y[4])) / 3;
        double[] xtmp = new double[5];
        double[] ytmp = new double[5];
        beginPath((float) (r * x[1]), (float) (h * y[1]));
        for (int i = 0; i < 6; i++) {
            cubicBezierPath((float) (r * x[2]), (float) (h * y[2]), (float) (r * x[3]), (float) (h * y[3]), (float) (r * x[4]), (float) (h * y[4]));
            for (int j = 2; j <= 4; j++) {
                xtmp[j] = x[j] * cos - y[j] * sin;
                ytmp[j] = x[j] * sin + y[j] * cos;
                x[j] = xtmp[j];
                y[j] = ytmp[j];
            }
        }
        closePath();
    }

    /**
     *  draw a circle on a certion location
     * @param cx X of center
     * @param cy Y of center
     * @param r Radius
     */
    private void circlePath(float cx, float cy, float r) {
        translate(cx, cy);
        double theta = Math.PI / 3;
        double cos = Math.cos(theta);
        double sin = Math.sin(theta);
        double[] x = new double[5];
        double[] y = new double[5];
        x[2] = 1;
        x[1] = 1;
        y[1] = 0;
        x[4] = cos;
        y[4] = sin;
        x[3] = (8 * Math.cos(theta / 2) - ((x[1] + 3 * x[2]) + x[4])) / 3;
        y[3] = y[4] - ((-(x[3] - x[4]) / -Math.tan(theta)));
        y[2] = (8 * Math.sin(theta / 2) - ((y[1] + 3 * y[3]) + y[4])) / 3;
        beginPath((float) (r * x[1]), (float) (y[1] * r));
        double[] xtmp = new double[5];
        double[] ytmp = new double[5];
        for (int i = 0; i < 6; i++) {
            cubicBezierPath((float) (r * x[2]), (float) (y[2] * r), (float) (r * x[3]), (float) (y[3] * r), (float) (r * x[4]), (float) (y[4] * r));
            for (int j = 2; j <= 4; j++) {
                xtmp[j] = x[j] * cos - y[j] * sin;
                ytmp[j] = x[j] * sin + y[j] * cos;
                x[j] = xtmp[j];
                y[j] = ytmp[j];
            }
        }
        closePath();
    }

    /**
     *  draw a arc on a certion location
     * @param cx X of center
     * @param cy Y of center
     * @param r Radius X
     * @param h Radius Y
     * @param startAngle  StartAngle
     * @param arcAngle  ArcAngle
     */
    private void arcPath(float cx, float cy, float r, float h, float startAngle, float arcAngle, boolean isFilled) {

        // A zero or negative sweep writes no path.
        if (arcAngle <= 0) {
            return;
        }
        translate(cx, cy);
        float width = r * 2;
        float height = h * 2;
        double ath = arcAngle * Math.PI / 180;
        // The sweep is split into six equal Bezier segments. Example: a 90 degree arc uses six 15
        // degree curves.
        double theta = ath / 6;
        double cos = Math.cos(theta);
        double sin = Math.sin(theta);
        double[] x = new double[5];
        double[] y = new double[5];
        x[2] = 1;
        x[1] = 1;
        y[1] = 0;
        x[4] = cos;
        y[4] = sin;
        x[3] = (8 * Math.cos(theta / 2) - ((x[1] + 3 * x[2]) + x[4])) / 3;
        y[3] = y[4] - ((-(x[3] - x[4]) / -Math.tan(theta)));
        y[2] = (8 * Math.sin(theta / 2) - ((y[1] + 3 * y[3]) + y[4])) / 3;
        double stheta = startAngle * Math.PI / 180;
        double scos = Math.cos(stheta);
        double ssin = Math.sin(stheta);
        double[] xtmp = new double[5];
        double[] ytmp = new double[5];
        // Rotates all four control points, including the start point, to the start angle before
        // the sweep.
        for (int j = 1; j <= 4; j++) {
            xtmp[j] = x[j] * scos - y[j] * ssin;
            ytmp[j] = x[j] * ssin + y[j] * scos;
            x[j] = xtmp[j];
            y[j] = ytmp[j];
        }
        // Flattens the circle of radius r into the ellipse. The check handles r == 0 and h == 0,
        // where 0/0 is NaN.
        float aspect = height / width;
        if (Float.isNaN(aspect)) {
            aspect = 1;
        }
        if (isFilled) {
            // A filled arc starts at the center, so the closed path forms a pie slice.
            beginPath(0, 0);
            linePath((float) (r * x[1]), (float) (r * y[1]) * aspect);
        } else {
            beginPath((float) (r * x[1]), (float) (r * y[1]) * aspect);
        }
        for (int i = 0; i < 6; i++) {
            cubicBezierPath((float) (r * x[2]), (float) (r * y[2]) * aspect, (float) (r * x[3]), (float) (r * y[3]) * aspect, (float) (r * x[4]), (float) (r * y[4]) * aspect);
            for (int j = 2; j <= 4; j++) {
                xtmp[j] = x[j] * cos - y[j] * sin;
                ytmp[j] = x[j] * sin + y[j] * cos;
                x[j] = xtmp[j];
                y[j] = ytmp[j];
            }
        }
        if (isFilled) {
            closePath();
        }
    }

    private void arrayPolyPath(float[] p) {
        // Fewer than two values, or an odd count, writes no path at all.
        if (p.length < 2 || p.length % 2 != 0)
            return;
        beginPath(p[0], p[1]);
        for (int i = 2; i < p.length; i += 2) {
            linePath(p[i], p[i + 1]);
        }
    }

    private void reflistPath(RefList p) {
        if (p.size() < 2)
            return;
        Object o = p.elementAt(0);
        if (o instanceof Point) {
            Point pp = (Point) o;
            beginPath(pp.x, pp.y);
        }
        for (int i = 1; i < p.size(); i++) {
            o = p.elementAt(i);
            if (o instanceof Point) {
                Point pp = (Point) o;
                linePath(pp.x, pp.y);
            }
        }
    }

    private void polyPath(Polygon p) {
        // The polygon must have at least one point.
        beginPath(p.xpoints[0], p.ypoints[0]);
        for (int i = 1; i < p.npoints; i++) {
            linePath(p.xpoints[i], p.ypoints[i]);
        }
    }

    /**
     *  CurveTo three points
     */
    public void cubicBezierPath(float x1, float y1, float x2, float y2, float x3, float y3) {
        mPrintStream.print(mPdfUtil.formatPrint(x1) + " ");
        mPrintStream.print(mPdfUtil.formatPrint(y1) + " ");
        mPrintStream.print(mPdfUtil.formatPrint(x2) + " ");
        mPrintStream.print(mPdfUtil.formatPrint(y2) + " ");
        mPrintStream.print(mPdfUtil.formatPrint(x3) + " ");
        mPrintStream.print(mPdfUtil.formatPrint(y3) + " ");
        mPrintStream.println("c");
    }

    public int[] color2RGB(Color color) {
        int[] rgb = new int[3];
        rgb[0] = color.getRed();
        rgb[1] = color.getGreen();
        rgb[2] = color.getBlue();
        return rgb;
    }

    public LineStyle getLStyle() {
        return mLineStyle;
    }

    public boolean isFlagCompress() {
        return flagStreamCompress;
    }

    public void setFlagCompress(boolean b) {
        flagStreamCompress = b;
    }

    public PdfRect getMediabox() {
        return mediabox;
    }

    public void writeLine(float x1, float y1, float x2, float y2, Object ltype, Color c) {
        // Resets the tracked matrix to identity, so any earlier translate from the shape path
        // helpers does not move this shape.
        setDefaultCoor();//for PDF
        if (mState == STATE_GRAPH) {
            if (mStrokeColor == null || !mStrokeColor.equals(c)) {
                setStrokeColor(c);
            }
            if (mLineStyle == null || !mLineStyle.equals(ltype)) {
                setLStyle((LineStyle) ltype);
            }
        } else {
            saveState(STATE_GRAPH);
            setStrokeColor(c);
            setLStyle((LineStyle) ltype);
        }
        beginPath(x1, y1);
        linePath(x2, y2);
        strokePath();
    }

    public void writeRectangle(float x, float y, float width, float height, Object ltype, Color c, boolean isFill) {
        setDefaultCoor();//for PDF
        if (isFill) {
            if (mState == STATE_GRAPH) {
                if (mFillColor == null || !mFillColor.equals(c)) {
                    setFillColor(c);
                }
            } else {
                saveState(STATE_GRAPH);
                setFillColor(c);
            }
            rectanglePath(x, y, width, height);
            fillPath();
        } else {
            if (mState == STATE_GRAPH) {
                if (mStrokeColor == null || !mStrokeColor.equals(c)) {
                    setStrokeColor(c);
                }
                if (mLineStyle == null || !mLineStyle.equals(ltype)) {
                    setLStyle((LineStyle) ltype);
                }
            } else {
                saveState(STATE_GRAPH);
                setStrokeColor(c);
                setLStyle((LineStyle) ltype);
            }
            rectanglePath(x, y, width, height);
            strokePath();
        }
    }

    public void writeArc(float x, float y, float r, float h, float start, float angle, Object ltype, Color c,
                         boolean isFill) {
        if (isFill) {
            if (mState == STATE_GRAPH) {
                if (mFillColor == null || !mFillColor.equals(c)) {
                    setFillColor(c);
                }
            } else {
                saveState(STATE_GRAPH);
                setFillColor(c);
            }
            arcPath(x, y, r, h, start, angle, isFill);
            closePath();
            fillPath();
        } else {
            if (mState == STATE_GRAPH) {
                if (mStrokeColor == null || !mStrokeColor.equals(c)) {
                    setStrokeColor(c);
                }
                if (mLineStyle == null || !mLineStyle.equals(ltype)) {
                    setLStyle((LineStyle) ltype);
                }
            } else {
                saveState(STATE_GRAPH);
                setStrokeColor(c);
                setLStyle((LineStyle) ltype);
            }
            arcPath(x, y, r, h, start, angle, isFill);
            strokePath();
        }
    }

    public void writeEllipse(float x, float y, float r, float h, Object ltype, Color c, boolean isFill) {
        if (isFill) {
            if (mState == STATE_GRAPH) {
                if (mFillColor == null || !mFillColor.equals(c)) {
                    setFillColor(c);
                }
            } else {
                saveState(STATE_GRAPH);
                setFillColor(c);
            }
            ellipsePath(x, y, r, h);
            closePath();
            fillPath();
        } else {
            if (mState == STATE_GRAPH) {
                if (mStrokeColor == null || !mStrokeColor.equals(c)) {
                    setStrokeColor(c);
                }
                if (mLineStyle == null || !mLineStyle.equals(ltype)) {
                    setLStyle((LineStyle) ltype);
                }
            } else {
                saveState(STATE_GRAPH);
                setStrokeColor(c);
                setLStyle((LineStyle) ltype);
            }
            ellipsePath(x, y, r, h);
            strokePath();
        }
    }

    public void writeCircle(float x, float y, float r, Object ltype, Color c, boolean isFill) {
        if (isFill) {
            if (mState == STATE_GRAPH) {
                if (mFillColor == null || !mFillColor.equals(c)) {
                    setFillColor(c);
                }
            } else {
                saveState(STATE_GRAPH);
                setFillColor(c);
            }
            circlePath(x, y, r);
            closePath();
            fillPath();
        } else {
            if (mState == STATE_GRAPH) {
                if (mStrokeColor == null || !mStrokeColor.equals(c)) {
                    setStrokeColor(c);
                }
                if (mLineStyle == null || !mLineStyle.equals(ltype)) {
                    setLStyle((LineStyle) ltype);
                }
            } else {
                saveState(STATE_GRAPH);
                setStrokeColor(c);
                setLStyle((LineStyle) ltype);
            }
            circlePath(x, y, r);
            strokePath();
        }
    }

    public void writePolygon(Polygon p, Object ltype, Color c, boolean isFill) {
        setDefaultCoor();//for PDF
        if (isFill) {
            if (mState == STATE_GRAPH) {
                if (mFillColor == null || !mFillColor.equals(c)) {
                    setFillColor(c);
                }
            } else {
                saveState(STATE_GRAPH);
                setFillColor(c);
            }
            polyPath(p);
            closePath();
            fillPath();
        } else {
            if (mState == STATE_GRAPH) {
                if (mStrokeColor == null || !mStrokeColor.equals(c)) {
                    setStrokeColor(c);
                }
                if (mLineStyle == null || !mLineStyle.equals(ltype)) {
                    setLStyle((LineStyle) ltype);
                }
            } else {
                saveState(STATE_GRAPH);
                setStrokeColor(c);
                setLStyle((LineStyle) ltype);
            }
            polyPath(p);
            closeAndStrokePath();
        }
    }

    public void writePolygon(RefList shape, Object ltype, Color c, boolean isFill) {
        setDefaultCoor();//for PDF
        if (isFill) {
            if (mState == STATE_GRAPH) {
                if (mFillColor == null || !mFillColor.equals(c)) {
                    setFillColor(c);
                }
            } else {
                saveState(STATE_GRAPH);
                setFillColor(c);
            }
            reflistPath(shape);
            closePath();
            fillPath();
        } else {
            if (mState == STATE_GRAPH) {
                if (mStrokeColor == null || !mStrokeColor.equals(c)) {
                    setStrokeColor(c);
                }
                if (mLineStyle == null || !mLineStyle.equals(ltype)) {
                    setLStyle((LineStyle) ltype);
                }
            } else {
                saveState(STATE_GRAPH);
                setStrokeColor(c);
                setLStyle((LineStyle) ltype);
            }
            reflistPath(shape);
            closeAndStrokePath();
        }
    }

    public void writePolygon(float[] points, Object ltype, Color c, boolean isFill) {
        setDefaultCoor();//for PDF
        if (isFill) {
            if (mState == STATE_GRAPH) {
                if (mFillColor == null || !mFillColor.equals(c)) {
                    setFillColor(c);
                }
            } else {
                saveState(STATE_GRAPH);
                setFillColor(c);
            }
            arrayPolyPath(points);
            closePath();
            fillPath();
        } else {
            if (mState == STATE_GRAPH) {
                if (mStrokeColor == null || !mStrokeColor.equals(c)) {
                    setStrokeColor(c);
                }
                if (mLineStyle == null || !mLineStyle.equals(ltype)) {
                    setLStyle((LineStyle) ltype);
                }
            } else {
                saveState(STATE_GRAPH);
                setStrokeColor(c);
                setLStyle((LineStyle) ltype);
            }
            arrayPolyPath(points);
            closeAndStrokePath();
        }
    }

    public void writePolyLine(RefList shape, Object ltype, Color c) {
        setDefaultCoor();//for PDF
        if (mState == STATE_GRAPH) {
            if (mStrokeColor == null || !mStrokeColor.equals(c)) {
                setStrokeColor(c);
            }
            if (mLineStyle == null || !mLineStyle.equals(ltype)) {
                setLStyle((LineStyle) ltype);
            }
        } else {
            saveState(STATE_GRAPH);
            setStrokeColor(c);
            setLStyle((LineStyle) ltype);
        }
        reflistPath(shape);
        strokePath();
    }

    public void writePolyLine(float[] point, Object ltype, Color c) {
        setDefaultCoor();//for PDF
        if (mState == STATE_GRAPH) {
            if (mStrokeColor == null || !mStrokeColor.equals(c)) {
                setStrokeColor(c);
            }
            if (mLineStyle == null || !mLineStyle.equals(ltype)) {
                setLStyle((LineStyle) ltype);
            }
        } else {
            saveState(STATE_GRAPH);
            setStrokeColor(c);
            setLStyle((LineStyle) ltype);
        }
        arrayPolyPath(point);
        strokePath();
    }

    public void writeText(String str, float x, float y, String fontName, float fontSize, Color c, boolean center) {
        writeText(str, x, y, fontName, fontSize, c, center, 0, 0.0f, 0.0f);
    }

    public void writeText(String str, float x, float y, String fontName, float fontSize, Color c, boolean center,
                          int style) {
        writeText(str, x, y, fontName, fontSize, c, center, style, 0.0f);
    }

    public void writeText(String str, float x, float y, String fontName, float fontSize, Color c, boolean center,
                          int style, float skew) {
        writeText(str, x, y, fontName, fontSize, c, center, style, skew, 0.0f);
    }

    public void writeText(String str, float x, float y, String fontName, float fontSize, Color c, boolean center,
                          int style, float skew, float rotate) {
        writeText(str, x, y, fontName, fontSize, c, center, style, skew, rotate, 0.0f, null);
    }

    public void writeText(String str, float x, float y, String fontName, float fontSize, Color c, boolean center,
                          int style, float skew, float rotate, float width, String type) {
        writeText(str, x, y, fontName, fontSize, c, center, style, skew, rotate, width, type, false);
    }

    public void writeText(String str, float x, float y, String fontName, float fontSize, Color c, boolean center,
                          int style, float skew, float rotate, float width, String type, boolean embed) {
        // Null or empty text writes nothing and does not change the state.
        if (str == null || str.length() < 1) {
            return;
        }
        // If embedding fails, for example because no font file is found, the named built-in font
        // is used instead.
        if (embed && embedFont(str, fontName)) {
            //do nothing
        } else {
            setFont(fontName, 0);
        }
        setFontSize(fontSize);
        saveState(STATE_TEXT);
        writeUsingFont();
        //for border and bold
        if (style == TextObject.BORDER || style == TextObject.BOLD) {
            setStrokeColor(c);
        }
        setFillColor(c);
        // A fresh matrix for each call, so skew and rotation from earlier text do not carry over.
        mTextMetrices = new PdfMetrices(PdfMetrices.TEXT_TYPE);
        // endText resets these values to the defaults. Tz and Tc are written only when a value
        // left by an earlier call in the same BT block differs from the default.
        if (mCurrentCharScaling != DEFAULT_CHAR_SCALING) {
            writeCharScaling(DEFAULT_CHAR_SCALING);
        }
        if (mCurrentCharSpacing != DEFAULT_CHAR_SPACING) {
            writeCharSpacing(DEFAULT_CHAR_SPACING);
        }
        float sx = x;
        float sy = y;
        // Glyph widths are in thousandths of the font size. Example: size 10 with stringWidth 500
        // gives a width of 5.
        float strWidth = mFont.getSize() * mFont.stringWidth(str) / GLYPH_TO_TEXT;
        // A third of the font size is used as the vertical offset when centering.
        float strHeight = mFont.getSize() / 3;
        if (type != null && width > 0) {
            if (type.equals("scaleX")) {
                // Tz takes a percentage. Example: target width 20 and natural width 16 give 125.
                writeCharScaling(width * 100 / strWidth);
            } else if (type.equals("spaceX")) {
                int len = str.length();
                if (len > 1) {
                    len--;
                }
                // Extra space is spread over the len - 1 gaps between characters. Example: width
                // 20, natural width 14 and 4 characters give 6 / 3 = 2. A single character keeps
                // len = 1, so there is no division by zero.
                writeCharSpacing((width - strWidth) / len);
            }
            // From here on strWidth holds the half width, which the centering below and the
            // rotation branch use as their offset.
            strWidth = width / 2;
            if (center) {
                sx = x - strWidth;
                sy = y - strHeight;
            }
        } else {
            strWidth = strWidth / 2;
            if (center) {
                sx = x - strWidth;
                sy = y - strHeight;
            }
        }
        if (skew != 0) {
            mTextMetrices.setSkew(0, skew);
        }
        if (rotate != 0) {
            if (center) {
                double rad = -Math.PI * rotate / 180.0;
                double cos = Math.cos(rad);
                double sin = Math.sin(rad);
                // Moves the start point back by half the width and down by strHeight along the
                // rotated axes, so the text stays centered on (x, y). The angle is negated to
                // match the rotation that PdfMetrices applies.
                sx = (float) (x - strWidth * cos + strHeight * sin);
                sy = (float) (y - strWidth * sin - strHeight * cos);
            }
            mTextMetrices.setRotation(rotate);
        }
        if (style != mCurrentFontStyle) {
            int textRenderingMode = 0;
            if (style == TextObject.BOLD || style == TextObject.BORDER) {
                // Border and bold strokes need a line width. The width is 3% of the font size, for
                // example 0.3 for size 10.
                setLineWidth(fontSize * 0.03f);
                textRenderingMode = style;
            }
            // Style 1 or 2 is used directly as the text rendering mode. Any other style falls back
            // to mode 0.
            mPrintStream.println(textRenderingMode + " Tr");
            mCurrentFontStyle = style;
        }

        drawText(str, sx, sy);
    }

    private void beginText() {
        // list font using on resources and write initialization operator for 
        // using text state
        resources.useText();
        mPrintStream.println("BT");
        // reset state splits writing font on each state
        isFontChanged = true;
    }

    private void endText() {
        // Tr, Tz and Tc outlive ET, so the ones changed in this block are set back to their
        // defaults before it ends.
        if (mCurrentFontStyle != TextObject.PLAIN) {
            mPrintStream.println("0 Tr");
        }
        if (mCurrentCharScaling != DEFAULT_CHAR_SCALING) {
            writeCharScaling(DEFAULT_CHAR_SCALING);
        }
        if (mCurrentCharSpacing != DEFAULT_CHAR_SPACING) {
            writeCharSpacing(DEFAULT_CHAR_SPACING);
        }
        // write exiting operator for using text state
        mPrintStream.println("ET");
        mPrintStream.println();
        // reset text parameter
        mCurrentFontStyle = TextObject.PLAIN;
        mCurrentCharScaling = DEFAULT_CHAR_SCALING;
        mCurrentCharSpacing = DEFAULT_CHAR_SPACING;
    }

    private void writeUsingFont() {
        // write font initialize operator if font list is null
        if (getFont() == null) {
            setFont(bjf.DEFAULT_FONT);
        }
        // write font using operator as long as font is created or changed
        if (isFontChanged) {
            mPrintStream.println(mFont.getName().toString() + " " + mFont.getSize() + " Tf");
            isFontChanged = false;
        }
    }

    private void writeCharSpacing(float spacing) {
        mPrintStream.println(mPdfUtil.formatPrint(spacing) + " Tc");
        mCurrentCharSpacing = spacing;
    }

    private void writeCharScaling(float scaling) {
        mPrintStream.println(mPdfUtil.formatPrint(scaling) + " Tz");
        mCurrentCharScaling = scaling;
    }

    /**
     * Draw a text on a certion location. Internal use.
     *
     * @param str The string to draw
     * @param x X-axis coordinate
     * @param y Y-axis coordinate
     */
    private void drawText(String str, float x, float y) {
        byte[] b = null;
        try {
            if (mFont instanceof TrueTypeFont) {
                TrueTypeFont ttf = (TrueTypeFont) mFont;
                // map each character to its glyph index
                char[] gi = new char[str.length()];
                for (int j = 0; j < str.length(); j++) {
                    // A character missing from the font's cmap is drawn with glyph 0, .notdef.
                    gi[j] = (char) ttf.getMTrueTypeFile().getGlyphIndex(str.charAt(j));
                }
                String tt = new String(gi, 0, str.length());
                // The glyph indices are carried as chars so that the font encoding turns them into
                // the byte codes for the string.
                b = tt.getBytes(mFont.getEncoding().getEncodingStr());
            } else {
                b = str.getBytes(mFont.getEncoding().getEncodingStr());
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            b = str.getBytes();
        }
        if (b == null) {
            return;
        }
        mTextMetrices.setTranslation(x, y);
        mPrintStream.print(mTextMetrices.toString());
        if (mFont instanceof TrueTypeFont) {
            mPrintStream.print("(");
            for (byte element : b) {
                // Only positive bytes are escaped as octal. Zero and negative bytes (0x80 to 0xFF)
                // are written as raw bytes inside the parentheses.
                if (element > 0) {
                    mPrintStream.print(toOctalString(element));
                } else {
                    mPrintStream.write(element);
                }
            }
            mPrintStream.println(") Tj");
        } else {
            mPrintStream.print("<");
            for (byte element : b) {
                mPrintStream.print(Integer.toHexString(0x100 | (0x00FF & element)).substring(1));
            }
            mPrintStream.println("> Tj");
        }
    }

    private String toOctalString(int n) {
        String s = Integer.toOctalString(n);
        // Pads the octal string to three digits behind a backslash. Example: 65 gives "101" and
        // then "\101"; 8 gives "10" and then "\010". Input must be 0 to 511 so that the result has
        // at most three digits.
        return "\\000".substring(0, 4 - s.length()) + s;
    }

    /**
     * Embedded fonts are cached by name until endContents. The used characters are reset on every
     * call before the font is rebuilt.
     */
    private boolean embedFont(String str, String fontName) {
        Object o = mUsingEmbededFonts.get(fontName);
        TrueTypeFont ttf = null;
        if (o == null) {
            File fontFile = FontFactory.getFontFile(fontName);
            if (fontFile == null) {
                return false;
            }
            String filePath = fontFile.getAbsolutePath();
            ttf = new TrueTypeFont(filePath);
            ttf.setListFontName("TTF" + mBody.size());
            if (ttf.isTrueTypeCollection()) {
                ttf.getMTrueTypeFile().checkTTC(fontName);
            }
            ttf.loadFontDirectory();
            //Search Font Collection
            Object fo = mBody.getFontCollection().get(ttf.getBaseFont());
            if (fo == null) {
                mUsingEmbededFonts.put(fontName, ttf);
            } else {
                try {
                    ttf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ttf = (TrueTypeFont) fo;
            }
        } else {
            ttf = (TrueTypeFont) o;
        }
        ttf.resetUesedChars(str);
        ttf.createFont();
        setFont(ttf);
        return true;
    }

    /**
     * draw a image on a certion location
     * @param img image object
     * @param x X-axis coordinate
     * @param y Y-axis coordinate
     * @param width Width of the image
     * @param height Height of the image
     * @param ang Angle of rotating (degree)
     */
    public void writeImage(ImageXObject img, float x, float y, float width, float height, float ang) {
        img.getMTransMatrices().setRotation(ang);
        imageDrawer(img, x, y, width, height);
    }

    /**
     * draw a image on a certion location
     * the image object can be made from java object of image
     * @param img java image
     * @param x X-axis coordinate
     * @param y Y-axis coordinate
     * @param width Width of the image
     * @param height Height of the image
     * @param ang Angle of rotating (degree)
     */
    public void writeImage(Image img, float x, float y, float width, float height, float ang) {
        ImageXObject imgX = new ImageXObject(img);
        writeImage(imgX, x, y, width, height, ang);
    }

    /**
     * draw a image on a certion location
     * the image object can be made from a int array
     * @param pixels image data in int array
     * @param imgW Pixel width of image
     * @param imgH Pixel height of image
     * @param x X-axis coordinate
     * @param y Y-axis coordinate
     * @param width Width of the image
     * @param height Height of the image
     * @param ang Angle of rotating (degree)
     */
    public void writeImage(int[] pixels, int imgW, int imgH, float x, float y, float width, float height, float ang) {
        ImageXObject imgX = new ImageXObject(pixels, imgW, imgH);
        writeImage(imgX, x, y, width, height, ang);
    }

    /**
     * draw a jpeg image on a certion location
     * @param jpgdata jpeg image data in byte array
     * @param imgW Pixel width of image
     * @param imgH Pixel height of image
     * @param x X-axis coordinate
     * @param y Y-axis coordinate
     * @param width Width of the image
     * @param height Height of the image
     * @param ang Angle of rotating (degree)
     */
    public void writeJpegImage(byte[] jpgdata, int imgW, int imgH, float x, float y, float width, float height,
                               float ang) {
        ImageXObjectJpeg imgX = new ImageXObjectJpeg(jpgdata, imgW, imgH);
        writeImage(imgX, x, y, width, height, ang);
    }

    public void writeForm(FormXObject form, float x, float y, float width, float height) {
        drawForm(form, x, y, width, height);
    }

    public void writeForm(FormXObject form, float x, float y, float width, float height, float ang) {
        form.getMTransMatrices().setRotation(ang);
        drawForm(form, x, y, width, height);
    }

    public void writeForm(FormXObject form, float x, float y, float width, float height, float ang, float border,
                          Object lStyle, Color borderColor) {
        form.writeBorder(border, (LineStyle) lStyle, borderColor);
        form.getMTransMatrices().setRotation(ang);
        drawForm(form, x, y, width, height);
    }

    public void writeLink(String url, PdfRect rect) {
        // Scales the caller's rectangle in place by the same factor as pageCoor, because
        // annotation rectangles are not affected by the content matrix.
        rect.setLux(rect.getLux() * MM_TO_PT);
        rect.setLuy(rect.getLuy() * MM_TO_PT);
        rect.setRdx(rect.getRdx() * MM_TO_PT);
        rect.setRdy(rect.getRdy() * MM_TO_PT);
        PdfAnnotation annot = new PdfAnnotation(mBody).createURILink(mBody, url, rect);
        mBody.add(annot);
        mBody.getCurrentPage().getAnnotArray().addElement(annot.getReference());
    }

    public void writeLink(String url, PdfRect rect, float border) {
        rect.setLux(rect.getLux() * MM_TO_PT);
        rect.setLuy(rect.getLuy() * MM_TO_PT);
        rect.setRdx(rect.getRdx() * MM_TO_PT);
        rect.setRdy(rect.getRdy() * MM_TO_PT);
        PdfAnnotation annot = new PdfAnnotation(mBody).createLink(mBody, url, rect, border);
        mBody.add(annot);
        mBody.getCurrentPage().getAnnotArray().addElement(annot.getReference());
    }

    public void write3D(byte[] u3d, PdfRect rect, float border, Color background, float fov, float co) {
        rect.setLux(rect.getLux() * MM_TO_PT);
        rect.setLuy(rect.getLuy() * MM_TO_PT);
        rect.setRdx(rect.getRdx() * MM_TO_PT);
        rect.setRdy(rect.getRdy() * MM_TO_PT);
        //createForm
        FormXObject form = new FormXObject(mBody, new PdfRect(0, 0, rect.getWidth(), rect.getHeight()));
        form.setFlagCompress(true);
        mBody.add(form);
        //createEmbeddedFile
        EmbedU3DFile u3dFile = new EmbedU3DFile();
        u3dFile.setU3DData(u3d);
        mBody.add(u3dFile);
        //create3DAnnot
        PdfAnnotation annot = new PdfAnnotation(mBody).create3D(mBody, u3dFile, rect, form, border, background, fov, co);
        mBody.add(annot);
        mBody.getCurrentPage().getAnnotArray().addElement(annot.getReference());
    }

    public void flush() {
        try {
            stream.flush();
            mPrintStream.flush();
            streamOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            stream.close();
            mPrintStream.close();
            streamOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // brief  : register pattern in resources.
    // param  : name - pattern name
    private void registerPattern(String name) {
        Pattern p = getPattern(name);
        if (p == null) {
            throw new IllegalArgumentException("unknown pattern ["
                    + name + "]");
        } else {
            addPattern(p);
        }
    }

    // brief  : get registered pattern.
    // param  : name - pattern name
    public Pattern getPattern(String name) {
        if (TilingPattern.PATTERN_STAR.equals(name)) {
            return getStarPattern();
        } else {
            return null;
        }
    }

    // brief  : get star pattern.
    // param  : (none)
    public Pattern getStarPattern() {
        return TilingPattern.getStarPattern(mBody);
    }

    // brief  : register pattern in resources.
    // param  : p - pattern
    public void addPattern(Pattern p) {
        resources.addPattern(p);
    }

    // brief  : register shading in resources.
    // param  : name - shading name
    public void registerShading(String name) {
        Shading s = getShading(name);
        if (s == null) {
            throw new IllegalArgumentException("unknown shading ["
                    + name + "]");
        } else {
            addShading(s);
        }
    }

    // brief  : get registered shading.
    // param  : name - shading name
    public Shading getShading(String name) {
        if (ShadingType2.isType2(name)) {
            return ShadingType2.getDefaultShadingType2(mBody, name);
        } else {
            return null;
        }
    }

    // brief  : register shading in resources.
    // param  : s - shading
    public void addShading(Shading s) {
        resources.addShading(s);
    }

    // brief  : initialize pattern fill.
    // param  : name - pattern name
    //          c - stroke color
    private void startPattern(String name, Color c) {
        // set pattern color space
        mPrintStream.println("/Pattern cs");
        // set pattern name
        mPrintStream.println("/" + name + " scn");
        // set stroke color
        setStrokeColor(c);
        // set line with
        mPrintStream.println(new LineStyle(0.5f));
    }

    // brief  : terminate pattern fill.
    private void endPattern() {
        // Fills with the pattern and strokes the outline, both with the even-odd rule.
        mPrintStream.println("B*");
    }

    // brief  : clip current path.
    public void clipPath() {
        // Clips with the even-odd rule and ends the path without painting it.
        mPrintStream.println("W* n");
    }

    // brief  : call shading.
    public void shading(String name) {
        mPrintStream.println("/" + name + " sh");
    }

    // others
    // brief  : draw grouped polygons with specified color.
    // param  : points - grouped polygon point with array.
    //          ltype - line style
    //          c - color
    //          isFill - fill if true, otherwise stroke
    public void writeGroupPolygon(float[][] points, Object ltype, Color c, boolean isFill) {
        setDefaultCoor();//for PDF
        // fill polygon
        if (isFill) {
            if (mState == STATE_GRAPH) {
                if (mFillColor == null || !mFillColor.equals(c)) {
                    setFillColor(c);
                }
            } else {
                saveState(STATE_GRAPH);
                setFillColor(c);
            }
            // Each ring is closed separately, and the even-odd rule turns inner rings into holes.
            for (float[] point : points) {
                arrayPolyPath(point);
                closePath();
            }
            // fill using even-odd rule
            fillPathUsingOddEvenRule();
        }
        // stroke polygon
        else {
            if (mState == STATE_GRAPH) {
                if (mStrokeColor == null || !mStrokeColor.equals(c)) {
                    setStrokeColor(c);
                }
                if (mLineStyle == null || !mLineStyle.equals(ltype)) {
                    setLStyle((LineStyle) ltype);
                }
            } else {
                saveState(STATE_GRAPH);
                setStrokeColor(c);
                setLStyle((LineStyle) ltype);
            }
            for (float[] point : points) {
                arrayPolyPath(point);
                closePath();
            }
            strokePath();
        }
    }

    // brief  : draw polygon filled with pattern.
    // param  : points - polygon point with array.
    //          name - pattern name
    public void writePatternedPolygon(float[] points, String name) {
        writePatternedGroupPolygon(new float[][]{points}, name);
    }

    // brief  : draw grouped polygons filled with pattern.
    // param  : points - grouped polygon point with array.
    //          name - pattern name
    public void writePatternedGroupPolygon(float[][] points, String name) {
        // draw clip path
        LineStyle l = new LineStyle();
        l.setLineWidth(0.1f);
        // Fills the area white first, so the pattern, which is drawn on top, is not mixed with
        // what lies below.
        writeGroupPolygon(points, l, Color.white, true);
        // register pattern 
        registerPattern(name);
        // clear parameter
        setDefaultCoor();//for PDF
        // initialize graphics state
        loadState();
        saveState(STATE_GRAPH);
        // start pattern
        startPattern(name, Color.black);
        // fill polygon
        for (float[] point : points) {
            arrayPolyPath(point);
            closePath();
        }
        // stop pattern
        endPattern();
        loadState();
    }

    // brief  : draw polygon filled with shading.
    // param  : points - polygon point with array.
    //          name - shading name
    public void writeShadingPolygon(float[] points, String name) {
        writeShadingGroupPolygon(new float[][]{points}, name);
    }

    // brief  : draw grouped polygons filled with shading.
    // param  : points - polygon grouped point with array.
    //          name - shading name
    public void writeShadingGroupPolygon(float[][] points, String name) {
        setDefaultCoor();//for PDF
        // register shading
        registerShading(name);
        // start pattern
        saveState(STATE_GRAPH);
        // get max rectangle
        float minX = Float.POSITIVE_INFINITY;
        float minY = Float.POSITIVE_INFINITY;
        float maxX = Float.NEGATIVE_INFINITY;
        float maxY = Float.NEGATIVE_INFINITY;
        // draw clip path
        for (float[] point : points) {
            // fill polygon
            arrayPolyPath(point);
            closePath();
            // get max rect
            for (int j = 0; j < point.length; j += 2) {
                float x = point[j];
                float y = point[j + 1];
                if (x < minX) {
                    minX = x;
                }
                if (x > maxX) {
                    maxX = x;
                }
                if (y < minY) {
                    minY = y;
                }
                if (y > maxY) {
                    maxY = y;
                }
            }
        }
        // clip path
        clipPath();
        // set shading CTM (current transformation matrices)
        writeCurrentTransformationMatrix(maxX - minX, 0.0f, 0.0f, maxY - minY,
                minX, minY);
        // call shading
        shading(name);
        // initialize graphics state
        loadState();
    }

    public void setClip(float x, float y, float width, float height) {
        // Closes any open state first, so the old clip's "q" is matched before it is replaced.
        releaseClip();
        // Stored as two corners. saveState writes the rectangle again as a clip in every later
        // state until releaseClip.
        mClipRect = new PdfRect(x, y, x + width, y + height);
    }

    private void clipRect() {
        if (mClipRect != null) {
            beginPath(mClipRect.getLux(), mClipRect.getLuy());
            linePath(mClipRect.getRdx(), mClipRect.getLuy());
            linePath(mClipRect.getRdx(), mClipRect.getRdy());
            linePath(mClipRect.getLux(), mClipRect.getRdy());
            clipPath();
        }
    }

    public void releaseClip() {
        // initialize graphics state
        loadState();
        // clear clip container
        mClipRect = null;
    }
}
// ENDOFCLASS Contents
