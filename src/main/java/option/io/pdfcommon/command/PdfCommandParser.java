/*
 * Turns a map of named byte arrays into PDF output. The DATA entry holds a line-based draw-command
 * script, and other entries hold image or 3D data keyed by "im" plus a name. parsePdfCommand reads
 * the script through mReader, opens an output file on mCmdDrawer for each filestart block, and
 * passes each pagestart block to parsePageCommand. That method turns each line into a Path via
 * parseDrawCommand and draws them when pageend is reached. Commands not recognised here fall
 * through to the superclass parser. The createPdf methods must parse before writing, flushing and
 * closing mCmdDrawer, because each parse rebuilds the drawer and page size.
 */
package option.io.pdfcommon.command;

import d.d_2;

import java.awt.Color;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jp.kitec.lib.io.AbstFile;
import jp.kitec.lib.io.AbstFileUtil;

import option.io.pdfcommon.document.Contents;
import option.io.pdfcommon.document.PageSize;
import option.io.pdfcommon.path.DashPattern;
import option.io.pdfcommon.path.Format;
import option.io.pdfcommon.path.Item;
import option.io.pdfcommon.path.ItemAttribute;
import option.io.pdfcommon.path.ItemImage;
import option.io.pdfcommon.path.ItemText;
import option.io.pdfcommon.path.LineStyle;
import option.io.pdfcommon.path.Path;
import option.io.pdfcommon.path.Path3D;
import option.io.pdfcommon.path.PathClip;
import option.io.pdfcommon.path.PathGroupPolygon;
import option.io.pdfcommon.path.PathImage;
import option.io.pdfcommon.path.PathImageJpeg;
import option.io.pdfcommon.path.PathPolygon;
import option.io.pdfcommon.path.PdfDrawer;
import option.io.pdfcommon.util.PdfRect;

/**
 * PdfDrawCommand をパースし、PDF を生成する。
 */
public class PdfCommandParser extends PdfDrawCommandParser {

    /** デフォルトの読み込み/書き込み文字エンコード */
    private static final String DEFAULT_ENCODING = "UTF-8";

    /**
     * Rebuilt on every parse; a dpi set by one pagesize line stays in effect for later pages of
     * the same parse.
     */
    protected PageSize mPageSize;

    /**
     * Drawer that receives every page and path; replaced at the start of each parse, so two
     * createPdf calls never share pages.
     */
    protected PdfDrawer mCmdDrawer;

    /**
     * Wraps the DATA bytes so they can be opened as a text reader in mEncoding.
     */
    protected AbstFile mCmdReader;

    /**
     * Reader shared by parsePdfCommand and parsePageCommand; the page parser consumes lines from
     * it up to pageend, so the file loop resumes after that page.
     */
    protected BufferedReader mReader;

    /** 変換元PDFコマンド(キー=項目名、値=byte[]) */
    protected Map<String, byte[]> mPdfData;

    /**
     * Name of the last file opened by a filestart line; createPdf returns it. With several
     * filestart blocks, only the last name survives.
     */
    protected String mFileName;
    /**
     * When non-null, replaces the name given on every filestart line, so all blocks write to the
     * same name.
     */
    protected String mForceFileName;

    /** 読み込み/書き込み文字エンコード */
    protected String mEncoding;

    /** 出力先ベースパス */
    private String mOutDir;
    /** 作業用パス */
    private String mTempDir;

    /**
     * Applied to each new page's contents as it is added in parsePageCommand.
     */
    protected boolean mIsCompress   = true;

    /** formatを読み込むかフラグ */
    protected boolean mAllowFormatLoad = false;

    /**
     * コンストラクタ
     * @param inputDir 入力ファイルが置いてあるディレクトリ
     * @param outputDir 出力ファイルが置いてあるディレクトリ
     */
	public PdfCommandParser( Map<String, byte[]> data , String inputDir , String outputDir ) {
        // Delegates with no work directory, so convertIDTF writes its temporary files into
        // outputDir.
        this( data , inputDir , outputDir , null );
    }

    /**
     * コンストラクタ
     * @param inputDir 入力ファイルが置いてあるディレクトリ
     * @param outputDir 出力ファイルが置いてあるディレクトリ
     * @param tempDir 作業用ディレクトリ
     */
	public PdfCommandParser( Map<String, byte[]> data , String inputDir , String outputDir , String tempDir ) {
        // Delegates with no forced output name, so names come from the filestart lines.
        this( data , inputDir , outputDir , tempDir , null );
    }

    /**
     * コンストラクタ
     * @param inputDir 入力ファイルが置いてあるディレクトリ
     * @param outFile 出力ファイル名
     */
	public PdfCommandParser(
        Map<String, byte[]> data ,
        String inputDir ,
        String outputDir ,
        String tempDir ,
        String outFile ) {

		// The superclass receives the input directory; the inherited mBase is checked by both
		// createPdf methods before parsing.
		super( inputDir );
		mPdfData = data;
        mOutDir = outputDir;
        mTempDir = tempDir;
        mForceFileName = outFile;

        // data must not be null, since its ENCODING entry is read here. The bytes are decoded with
        // the platform default charset. If the entry is absent, scripts are read as UTF-8.
        byte[] encarr = mPdfData.get("ENCODING");
        String encjava = (encarr == null) ? null : new String( encarr );
        mEncoding = ( encjava != null ) ? encjava : DEFAULT_ENCODING;
	}

    /**
     * formatを読み込むかフラグ
     * @param b
     */
    public void setAllowFormatLoad(boolean b) {
        mAllowFormatLoad = b;
    }

    /**
     * デフォルトの圧縮モードの変更。
     * @param f
     */
    public void setCompressMode(boolean f) {
    	mIsCompress = f;
    }

    /**
     * PDF を生成する。
     * @return PDFファイル名
     */
    public String createPdf() {
		// Stays null unless the drawer reports a successful write, so callers get null for both
		// parse errors and write failures.
		String trg = null;
		if (mPdfData != null && mBase != null) {
	        try {
	            parsePdfCommand();
				// Any exception from parsing or writing is printed and swallowed, so the only
				// failure signal is the null return.
				if( mCmdDrawer.writeToFile() ) {
	                mCmdDrawer.flush();
	                mCmdDrawer.close();
	                trg = mFileName;
	            }
	        }
            catch( Exception e ) {
                e.printStackTrace();
            }
		}
		return( trg );
	}

	/**
	 * PDFのストリームのみを生成することができる。
	 * 生成先は引数で指定される OutputStream である。
	 */
    public void createPdf(OutputStream out) throws IOException {
		// Unlike the file variant, this one throws IllegalStateException when there is no data or
		// base directory, and lets exceptions propagate. The stream is written even if no
		// filestart block was found.
		if (mPdfData != null && mBase != null) {
			try {
				parsePdfCommand();
				mCmdDrawer.writeToStream(out);
				mCmdDrawer.flush();
				mCmdDrawer.close();
			} catch (IOException e) {
				throw e;
			}
		}
		else {
			throw new IllegalStateException();
		}
	}

    /**
     * format下にある*.fmtファイルを読み込む
     * @param baseDir base下にformatがある
     */
    public static void loadFormat(File baseDir) {
        loadFormat(baseDir, DEFAULT_ENCODING);
    }

    /**
     * format下にある*.fmtファイルをエンコード指定して読み込む
     * @param baseDir base下にformatがある
     * @param encoding *.fmtファイルのエンコード
     */
    public static void loadFormat(File baseDir, String encoding) {
        // Preloads every .fmt file in baseDir/format into the shared PdfFormatFactory instance.
        // Throws IllegalArgumentException when that directory is missing; files with other
        // extensions are ignored.
        File fmtDir = new File(baseDir, "format");
        if(!fmtDir.isDirectory()) throw new IllegalArgumentException();
        for(String fmtName : fmtDir.list()) {
            if(fmtName.endsWith(".fmt")) {
                PdfFormatFactory instance = PdfFormatFactory.getInstance();
                instance.getOrCreateFormat(new File(fmtDir, fmtName).getPath(), encoding);
            }
        }
    }

	/**
	 * DATAを取り出し、PDFDrawCommand をパースする。
	 * @throws IOException
	 */
	protected void parsePdfCommand() throws IOException {
		final String DATA_KEY = "DATA";
        // The entry must be a byte array, otherwise the parse stops with IllegalStateException
        // before any drawer is created.
        Object data = mPdfData.get(DATA_KEY);
		if(data == null || !(data instanceof byte[])) {
		    System.err.println(DATA_KEY+" is null or unsuitable Object");
		    throw new IllegalStateException(DATA_KEY+" is null or unsuitable Object");
		}
        // When d_2.d is set, the raw script is also copied to testout.txt under mBase before
        // parsing.
        if( d_2.d ) {
            testDrawCommand( "testout.txt" , (byte[])data );
		}
        parsePdfCommand((byte[])data);
	}

    /**
     * drawCommandファイルを作成
     * @param name 出力ファイル名
     * @param data 出力データ
     */
    private void testDrawCommand( String name , byte[] data ) {
        try {
            // Overwrites any existing file of that name. Failures are only printed, so parsing
            // continues regardless.
            BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(mBase+File.separator+name) );
            bos.write(data);
            bos.close();
        }
        catch( Exception e ) {
            e.printStackTrace();
        }
    }

	/**
     * PDFDrawCommand をパースし、PDF を生成する。<br>
     * 実際には、PdfCmdDrawerのwriteToStreamの呼び出しはしない。
     * @param data インポートしたいデータ
     * @throws IOException
     */
	private void parsePdfCommand(byte[] data) throws IOException {

        // Fresh page size and drawer per parse; createPdf relies on mCmdDrawer being set here
        // before it writes.
        mPageSize  = new PageSize();
        mCmdDrawer = new PdfDrawer();

        mCmdReader = new AbstFile();
        mCmdReader.setData( data );
		mReader = mCmdReader.openBufferedReader(mEncoding);

		// A null reader means the data could not be opened in mEncoding; this is reported as
		// IOException.
		if( mReader == null ) {
            System.err.println("data from a client cann't be read");
            throw new IOException("data from a client cann't be read");
        }

		String buf = null;
		StringTokenizer info;

		while( (buf = mReader.readLine()) != null ) {

			// Keywords are matched anywhere in a line, not only as the first token. Lines before a
			// pdfstart are skipped, and after pdfend the scan looks for another pdfstart.
			if( buf.indexOf( "pdfstart" ) < 0 ) continue;

			while( buf.indexOf( "pdfend" ) < 0 ) {
				buf = mReader.readLine();
				if( buf == null ) break;
                // Lines whose first non-blank character is # are comments inside a pdfstart block.
                // Other lines without filestart are skipped too.
                if( buf.trim().indexOf("#") == 0 ) continue;
				if( buf.indexOf( "filestart" ) < 0 ) continue;

				// filestart
				info = new StringTokenizer( buf , ", " );

				info.nextToken();	// Command Name
				mFileName = mForceFileName;
				if( mFileName == null && info.hasMoreTokens() ) {
					mFileName = info.nextToken();
				}

				// The name is checked to stay inside mOutDir. For example "../x.pdf" throws
				// IOException before any file is opened.
				mCmdDrawer.openFile( resolveOutputPath( mOutDir , mFileName ) );

				// contents
				String line = null;
				try {
					while( (line = mReader.readLine()) != null ) {

						// Lines in a file block other than pagestart and fileend are ignored. Each
						// pagestart hands control to parsePageCommand, which reads up to its
						// pageend.
						if( line.indexOf( "fileend" ) >= 0 ) break;

						if( line.indexOf( "pagestart" ) >= 0 ) {
							parsePageCommand( line );
						}
					}
				} finally {
					// 途中で失敗しても、開いた埋め込みフォントを閉じる
					mCmdDrawer.closeFile();
				}
			}
		}
		mReader.close();
	}

	/**
	 * ディレクトリ下のファイルパス（出力先、画像）を返す。
	 * @param dir ディレクトリ
	 * @param name ファイル名
	 * @return ファイルパス
	 * @throws IOException ディレクトリの外を指す場合
	 */
	private static String resolveOutputPath(String dir, String name) throws IOException {
		// Returns the joined, non-canonical path, but only after checking that its canonical form
		// lies strictly below the canonical directory.
		String path = dir + File.separator + name;
		String base = new File(dir + File.separator).getCanonicalPath();
		// A trailing separator is appended so that a sibling such as dir "out" and target
		// "outer/a.pdf" does not pass the prefix test.
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		String target = new File(path).getCanonicalPath();
		// For dir "/out": "a.pdf" becomes "/out/a.pdf" and passes. "../a.pdf" becomes "/a.pdf" and
		// fails. An empty name resolves to "/out", which lacks the separator and also fails. A
		// null name is joined as the text "null".
		if (!target.startsWith(base)) {
			throw new IOException("invalid output file name: " + name);
		}
		return path;
	}

	/**
	 * ページのPDFDrawCommandを読み込み、一ページのみを描画する。<br>
	 * 実際には、PdfCmdDrawerのwriteToStreamの呼び出しはしない。
	 * @param pageCmd pagestartの行
	 * @throws IOException
	 */
	protected void parsePageCommand(String pageCmd) throws IOException {

		// Lines are sorted into three lists by type, so drawing order is formats, then items, then
		// plain paths, whatever their order in the script.
		Vector paths   = new Vector();
        Vector formats = new Vector();
        Vector items   = new Vector();
		String line = null;

        while( (line = mReader.readLine()) != null ) {
			if( line.indexOf( "pageend" ) >= 0 ) break;
            // Lines between two [multiline] markers are joined with CRLF into one command. For
            // example "itemtext#a", "b#F*x" becomes "itemtext#a\r\nb#F*x". An unclosed marker
            // consumes the rest of the data.
            if( line.trim().indexOf("[multiline]") == 0 ) {
            	line = "";
                String nextLine;
                while( (nextLine = mReader.readLine()) != null ) {
                    if( nextLine.trim().indexOf("[multiline]") == 0 ) break;
                    if( line.length() > 0 ) {
                    	line += "\r\n";
                    }
                    line += nextLine;
                }
            }
			// For example "pagesize, a4, 1, 300" gives page name "A4" (upper-cased), direction 1
			// and dpi 300. Direction defaults to PORTRAIT. A dpi that is not positive after
			// truncation leaves the previous dpi.
			if( line.indexOf( "pagesize" ) >= 0 ) {
                StringTokenizer tk = new StringTokenizer(line,", ");
                tk.nextToken();
                String pgName = tk.nextToken().trim().toUpperCase();
                int direction = PORTRAIT;
                if(tk.hasMoreElements()) {
                    direction = Integer.parseInt(tk.nextToken());
                }
                if(tk.hasMoreElements()) {
                    int dpi = (int)Float.parseFloat(tk.nextToken());
                    if(dpi > 0) {
                        mPageSize.setDpi(dpi);
                    }
                }
                PdfRect rct = mPageSize.getPageRect(pgName, direction);
                // An unknown page name stops reading this page. Its remaining lines are then
                // scanned by the file loop, and paths already collected are still drawn.
                if(rct == null) break;
				mCmdDrawer.addPage(rct);
	            mCmdDrawer.getNowContents().setFlagCompress(mIsCompress);
			}
			else if( line.indexOf( "formstart" ) < 0 ) {
				Path path = parseDrawCommand( line );
                if (path != null) {
                    // Format and Item are tested before the general case, because any object here
                    // is already a Path.
                    if (path instanceof Format) {
                        formats.addElement(path);
                    } else if (path instanceof Item) {
                        items.addElement(path);
                    } else {
                        paths.addElement(path);
                    }
                }
			}
		}
		// Draws into the contents of the page most recently added.
		drawPaths(mCmdDrawer.getNowContents(), formats, items, paths);
	}

    // Command Util ///////////////////////////////////////////////////////

	/**
     * PDFDrawCommandのCommandNameによって、
     * 作成するPdfed形式のInstanceを変更する。
	 * @param command PDFDrawCommand
	 * @return 作成したインスタンス
	 */
	public Path parseDrawCommand(String command) {

		// The first token, split on commas and spaces, selects the handler by exact match. Each
		// handler gets the whole line and re-tokenizes it. Unmatched names go to the superclass
		// parser.
		StringTokenizer st = new StringTokenizer(command,", ");
		if(!st.hasMoreTokens()) return null;
		String cmd = st.nextToken().trim();
		if(cmd.equals("format")) {
            return createFormat(command);
        }
        if(cmd.equals("itemtext")) {
            return createItemText(command);
        }
        if(cmd.equals("itemimage")) {
            return createItemImage(command);
        }
        if(cmd.equals("grouppolygon")) {
            return createGroupPolygon(command);
        }
        if( cmd.equals("pattern") ) {
            return createPatternedPath(command);
        }
        if( cmd.equals("shading") ) {
        	return createShadingPath(command);
        }
        if( cmd.equals("clip") ) {
        	return createClip(command);
        }
        if( cmd.equals("unclip") ) {
        	return createUnclip(command);
        }
        if( cmd.equals("path") ) {
        	return createMultiPath(command);
        }
		return super.parseDrawCommand(command);
	}

    /**
     * ラスタ画像のPDFDrawCommandからPdfedのラスタ画像の作成。
     * (ピクセルデータを使う)
     * @param line
     * @return
     */
    protected PathImage createImage(String line) {
        // Expects exactly 9 tokens: command, image name, width, height, x1, y1, x2, y2 and angle.
        // Any other count returns null.
        StringTokenizer st = new StringTokenizer(line,", ");
        int count = st.countTokens();
        if (count != 9) return null;

        st.nextToken();
        String imgName = st.nextToken();
        String imgKey = "im"+imgName;
        float w2 = Float.parseFloat(st.nextToken());
        float h2 = Float.parseFloat(st.nextToken());
        float x1 = Float.parseFloat(st.nextToken());
        float y1 = Float.parseFloat(st.nextToken());
        float x2 = Float.parseFloat(st.nextToken());
        float y2 = Float.parseFloat(st.nextToken());
        float deg = Float.parseFloat(st.nextToken());

        int[] img = null;
        // 1ピクセル4バイトのデータの場合
        byte[] obj = mPdfData.get(imgKey);
        // Pixel data in the map wins over an image file. Every 4 bytes form one int, most
        // significant byte first. For example FF 10 20 30 becomes 0xFF102030. Trailing bytes short
        // of 4 are ignored.
        if (obj != null) {
            img = new int[obj.length / 4];
            for (int i = 0; i < img.length; i++) {
                img[i] = (((obj[i * 4] & 0xFF) << 24) |
                        ((obj[i * 4 + 1] & 0xFF) << 16) |
                        ((obj[i * 4 + 2] & 0xFF) << 8) | 
                        ((obj[i * 4 + 3] & 0xFF) << 0));
            }
        }
        // 画像ファイルから読み込む場合
        else {
            PdfCommandImage pimg = getImage(imgName);
            if(pimg == null) {
                img = null;
            } else {
                img = pimg.getPixels();
                // A width or height of 0 or less takes the file's size. Equal x or y corners are
                // widened using PT_TO_MM, with y extending downward from y1.
                if(w2 <= 0) w2 = pimg.getWidth();
                if(h2 <= 0) h2 = pimg.getHeight();
                if(x2 == x1) x2 = x1 + w2 * PT_TO_MM;
                if(y2 == y1) y2 = y1 - h2 * PT_TO_MM;
            }
        }
        if(img != null) {
            // The corners are normalised to the smaller x and y plus absolute extents. For example
            // x1=10, x2=4 gives x=4 and width 6.
            float x = (x1 < x2) ? x1: x2;
            float y = (y1 < y2) ? y1: y2;
            return new PathImage(img, w2, h2, x, y, Math.abs(x2-x1), Math.abs(y2-y1), deg);
        }
        return null;
    }

    /**
     * JPEGラスタ画像のPDFCommandから、PDFedのラスタ画像の作成。
     * (JPEGバイナリをそのまま使う)
     * @param line
     * @return
     */
    protected Path createJpegImage(String line) {
        // Same 9-token layout as createImage, but the JPEG bytes are kept as they are instead of
        // being decoded to pixels.
        StringTokenizer st = new StringTokenizer(line,", ");
        int count = st.countTokens();
        if (count != 9) return null;

        st.nextToken();
        String imgName = st.nextToken();
        String imgKey = "im"+imgName;
        float imgW = Float.parseFloat(st.nextToken());
        float imgH = Float.parseFloat(st.nextToken());
        float x1 = Float.parseFloat(st.nextToken());
        float y1 = Float.parseFloat(st.nextToken());
        float x2 = Float.parseFloat(st.nextToken());
        float y2 = Float.parseFloat(st.nextToken());
        float deg = Float.parseFloat(st.nextToken());

        byte[] jpgdata = null;
        PdfCommandImageJpeg pimg = new PdfCommandImageJpeg();

        Object obj = mPdfData.get(imgKey);
        if (obj == null) {
            // 画像ファイルから読み込む場合
            String pth = getImagePath(imgName);
            pimg.setFile(pth);
            try {
                pimg.createImageInfo();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // The width and height from the line only serve to default x2 and y2 here. They are
            // overwritten below by the JPEG's own size.
            if (imgW <= 0) imgW = pimg.getWidth();
            if (imgH <= 0) imgH = pimg.getHeight();
            if (x2 == x1) x2 = (x1 + imgW * PT_TO_MM);
            if (y2 == y1) y2 = (y1 - imgH * PT_TO_MM);
        }
        else if (obj instanceof byte[]) {
            // jpegバイナリの場合
            try {
                pimg.createImageInfo((byte[])obj);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        jpgdata = pimg.getData();
        imgW = pimg.getWidth();
        imgH = pimg.getHeight();
        // Returns null when no data was read or the JPEG reports a zero size.
        if(jpgdata != null && imgW > 0.0F && imgH > 0.0F) {
            float x = (x1 < x2) ? x1: x2;
            float y = (y1 < y2) ? y1: y2;
            return new PathImageJpeg(jpgdata, imgW, imgH, x, y, Math.abs(x2-x1), Math.abs(y2-y1), deg);
        }
        return null;
    }

    /**
     * 雛型のPDFDrawCommandからPdfedの雛型の作成。
     * @param line
     * @return
     */
    protected Format createFormat(String line) {
        StringTokenizer st = new StringTokenizer(line,", ");
        st.nextToken();
        if(!st.hasMoreTokens()) return null;
        // Builds mBase/format/<name>.fmt. When loading is not allowed, only getFormat is asked, so
        // a format not already known to the factory may be missing.
        String file = mBase + File.separator+"format"+File.separator+
            st.nextToken() + "." + "fmt";
        PdfFormatFactory pff = PdfFormatFactory.getInstance();
        if(mAllowFormatLoad) {
            return pff.getOrCreateFormat(file);
        } else {
            return pff.getFormat(file);
        }
    }

    /**
     * アイテムのPDFDrawCommandからPdfedのアイテムの作成。
     * @param line
     * @return
     */
    protected Path createItemText(String line) {
        // Split on # rather than on commas, so the text may contain commas and spaces but not #.
        // For example "itemtext#Total: 5#F1*sum" gives format F1, item sum and text "Total: 5".
        // Missing parts make nextToken throw NoSuchElementException.
        StringTokenizer st = new StringTokenizer(line,"#");
        st.nextToken();
        String str = st.nextToken();
        String params = st.nextToken().trim();
        st = new StringTokenizer(params,"*");
        if(st.countTokens() != 2) return null;
        String fmt = st.nextToken();
        String item = st.nextToken();
        return new ItemText(fmt, item, str);
    }

    /**
     * アイテムイメージのPDFDrawCommandからPdfedのアイテムの作成。
     * @param line
     * @return
     */
    protected Path createItemImage(String line) {
        StringTokenizer st = new StringTokenizer(line,", ");
        // Exactly 4 tokens: command, image file, format name and item name. Returns null if the
        // image or its pixels cannot be read.
        if(st.countTokens() != 4) return null;
        st.nextToken();
        String file = st.nextToken();
        String fmt = st.nextToken();
        String item = st.nextToken();
        PdfCommandImage pimg = getImage(file);
        if (pimg == null) return null;
        int[] img = pimg.getPixels();
        if(img == null) return null;
        return new ItemImage(fmt, item, file, img, pimg.getWidth(), pimg.getHeight());
    }

    /**
     * 複数ポリゴンのPDFDrawCommandからPdfedのポリゴンの作成。
     * @param line
     * @return
     */
    protected Path createGroupPolygon(String line) {
        StringTokenizer st = new StringTokenizer(line,", ");
        int count = st.countTokens();
        // At least 14 tokens are required. After the colour and fill come the polygon count, then
        // for each polygon a point count followed by that many x,y pairs, then the line width and
        // dash pattern.
        if (count < 14) return null;

        st.nextToken();
        Color strokeColor = parseColor(st);
        boolean filled = parseFill(st);
        float[][] point;

        int ptnum = Integer.parseInt(st.nextToken());
        int pnt;
        point = new float[ptnum][];
        for( int i = 0 ; i < ptnum ; i++ ) {
            pnt = Integer.parseInt(st.nextToken());
            float[] arr = new float[pnt*2];
            for( int j = 0 ; j < pnt ; j++ ) {
                arr[j*2]   = Float.parseFloat(st.nextToken());
                arr[j*2+1] = Float.parseFloat(st.nextToken());
            }
            point[i] = arr;
        }

        float width = Float.parseFloat(st.nextToken());
        LineStyle lineStyle = new LineStyle(width, new DashPattern(parseLinePattern(st)));

        // Every polygon in the group shares the same stroke colour, fill flag and line style.
        PathGroupPolygon gp = new PathGroupPolygon();
        for( int i = 0 ; i < ptnum ; i++ ) {
            gp.addPolygon(new PathPolygon(point[i], lineStyle, strokeColor, filled));
        }
        return gp;
    }

    /**
     * パターンを適応したパスを作成します。
     * @param line
     * @return
     */
    protected Path createPatternedPath(String line) {

        StringTokenizer st = new StringTokenizer(line,", ");
        int count = st.countTokens();
        if (count < 3) return null;

        st.nextToken();
        String patternName = st.nextToken();
        // The command after the pattern name and one separator character is parsed again through
        // parseDrawCommand. For example "pattern,hatch,clip,0,0,5,5" yields a clip with pattern
        // hatch, and a pattern may wrap another pattern.
        int idx = line.indexOf(patternName);
        idx = idx + patternName.length() + 1;
        Path p = parseDrawCommand(line.substring(idx, line.length()));
        if (p != null) p.setPattern(patternName);
        return p;
    }
    
    /**
     * シェーディングを適応したパスを作成します。
     * @param line
     * @return
     */
    protected Path createShadingPath( String line ) {

        StringTokenizer st = new StringTokenizer(line,", ");
        int count = st.countTokens();
        if (count < 3) {
        	return null;
        }

        st.nextToken();
        String shadingName = st.nextToken(); 
        // Works like createPatternedPath: the rest of the line is parsed again, and the resulting
        // path carries the shading name.
        int idx = line.indexOf(shadingName);
        idx = idx + shadingName.length() + 1;
        Path p = parseDrawCommand(line.substring(idx, line.length()));
        if (p != null) p.setShading(shadingName);
        return p;
    }
    
    /**
     * Needs at least 11 tokens: command, data name, two corner pairs, border width, colour, field
     * of view and an optional value that defaults to -1. The 3D data must be in the map; it is
     * converted and the temporary result is deleted once read. Any failure returns null.
     */
    protected Path create3D( String line ) {
        StringTokenizer st = new StringTokenizer(line,", ");
        int count = st.countTokens();
        if (count < 11) {
        	return null;
        }

        st.nextToken();
        String imgName = st.nextToken();
        String imgKey = "im"+imgName;

        float lux = Float.parseFloat(st.nextToken());
        float luy = Float.parseFloat(st.nextToken());
        float rdx = Float.parseFloat(st.nextToken());
        float rdy = Float.parseFloat(st.nextToken());
        float borderWidth = Float.parseFloat(st.nextToken()); 
        Color lnColor = parseColor(st);
        float co = -1.0f;
        float fov = Float.parseFloat(st.nextToken()); 
        if(count > 11) {
        	co = Float.parseFloat(st.nextToken()); 
        }
        
        // DATAファイルから取得
        Object obj = mPdfData.get(imgKey);
        AbstFile af = null;
        if (obj != null && obj instanceof byte[]) {
        	try {
	        	File u3d = convertIDTF((byte[])obj);
	        	if(u3d == null) {
	        		return null;
	        	}
	        	af = new AbstFile();
	        	AbstFileUtil.read(af, u3d);
	        	u3d.delete();
	            return new Path3D(af.getData(), lux, luy, rdx, rdy, borderWidth, lnColor, fov,co);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
    	return null;
    }

    /**
     * Exactly 5 tokens: command and two corners. These are normalised to a lower-left origin with
     * absolute width and height, like the image commands.
     */
    protected Path createClip(String line) {
    	
    	StringTokenizer st = new StringTokenizer( line , ", " );
    	
    	if( st.countTokens() != 5 ) {
    		return( null );
    	}
    	
    	st.nextToken();
    	
        float x1 = Float.parseFloat(st.nextToken());
        float y1 = Float.parseFloat(st.nextToken());
        float x2 = Float.parseFloat(st.nextToken());
        float y2 = Float.parseFloat(st.nextToken());
        
        float x = ( x1 < x2 ) ? x1 : x2;
        float y = ( y1 < y2 ) ? y1 : y2;
        
        return( new PathClip( x, y, Math.abs(x2-x1), Math.abs(y2-y1) ));
    }
    
    /**
     * Only the bare word is accepted. The argument-less PathClip is what this parser produces for
     * unclip.
     */
    protected Path createUnclip(String line) {
    	
    	StringTokenizer st = new StringTokenizer( line , ", " );
    	
    	if( st.countTokens() != 1 ) {
    		return( null );
    	}
    	
    	return( new PathClip() );
    }

    /**
     * 画像ファイルを読み込み画像を生成。
     * @param file 画像ファイルの名前
     * @return
     */
    protected PdfCommandImage getImage(String file) {
        // The image path may be null when the name escapes the image directory; that null is still
        // passed to PdfCommandImage.
        if(file == null) return null;
        return new PdfCommandImage(getImagePath(file));
    }

    protected String getImagePath(String file) {
        if(file == null) return null;
        // 画像ディレクトリの外を指す名前は読み込まない
        try {
            // Uses the same containment check as output files. For example "../secret.png" or an
            // empty name yields null instead of a path.
            return resolveOutputPath(mBase + File.separator + IMAGE_DIRECTORY, file);
        } catch(IOException e) {
            return null;
        }
    }

    // Paintor ////////////////////////////////////////////////////////////

    /**
     * paths配列のPath全てをcontsに描画する。
     * @param cnts 描画Contents
     * @param paths 描画Pathリスト
     */
    protected void drawPaths(Contents cnts, Vector formats, Vector items, Vector paths) {
        // Item attributes are resolved first, so items are drawn with the attributes of their
        // format.
        setAttribute(formats, items);
        for( int i = 0 ; i < formats.size() ; i++ ) {
            ((Format)formats.elementAt(i)).draw( cnts );
        }
        for( int i = 0 ; i < items.size() ; i++ ) {
            ((Item)items.elementAt(i)).draw( cnts );
        }
        for( int i = 0 ; i < paths.size() ; i++ ) {
            ((Path)paths.elementAt(i)).draw( cnts );
        }
    }

    protected void setAttribute(Vector formats, Vector items) {
        // Every item is compared with every format on the page. If several formats share the
        // item's format name, the last one with a matching attribute wins. Items with no match
        // keep their own attributes.
        for(int i = 0; i < items.size(); i++) {
            Item item = (Item)items.elementAt(i);
            for(int j = 0; j < formats.size(); j++) {
                Format format = (Format)formats.elementAt(j);
                if(format.getFormatName().equals(item.getFormatName())) {
                    ItemAttribute attr = format.getItemAttribute(item.getItemName());
                    if(attr != null) {
                        item.setAttribute(attr);
                    }
                }
            }
        }
    }
    
    protected File convertIDTF(byte[] idtf) { 
    	
    	// The converter path is loaded lazily and shared statically. Because it stays null when
    	// the property is missing, loadProp is tried again on each call.
    	if(mIDTFConverter == null) {
    		loadProp();
    	}
    	
    	if(mIDTFConverter == null || mIDTFConverter.length() == 0) {
    		return null;
    	}
    	
        try {
        	File dir;
        	// Temporary files go into the work directory when given, else into the output
        	// directory.
        	if(mTempDir == null) {
        		dir = new File(mOutDir);
        	}
        	else {
        		dir = new File(mTempDir);
        	}
        	
            File tmpIn = File.createTempFile("3dAnot-", ".idtf", dir);
            File tmpOut = File.createTempFile("3dAnot-", ".u3d", dir);
            
            OutputStream out = new FileOutputStream(tmpIn);
            out.write(idtf);
            out.close();
            
            String[] cmd = {
                mIDTFConverter,
                "-input",
                tmpIn.getAbsolutePath(),
                "-output",
                tmpOut.getAbsolutePath()
            };
            // The converter runs with its own directory as working directory. Both output streams
            // are drained on separate threads so a full pipe cannot block waitFor.
            File work = new File(mIDTFConverter).getParentFile();
            Process proc= Runtime.getRuntime().exec(cmd, null, work);
            StreamGobbler errorGobbler  = new StreamGobbler(proc.getErrorStream(),  "ERROR");
            StreamGobbler outputGobbler = new StreamGobbler(proc.getInputStream(), "OUTPUT");
            errorGobbler.start();
            outputGobbler.start();
            int exitValue = proc.waitFor();
            // 変換の入力は不要になり、失敗時は出力も不要
            tmpIn.delete();
            // Only exit code 0 returns the .u3d file, which the caller must delete. IO or
            // interrupt errors are rethrown unchecked, and create3D catches them.
            if(exitValue == 0) {
                return tmpOut;
            } else {
                tmpOut.delete();
                return null;
            }
        } catch(IOException ex) {
            throw new RuntimeException("IDTF covnvert exception", ex);
        } catch(InterruptedException ex) {
            throw new RuntimeException("IDTF convert exception", ex);
        }
    }
    
    protected void loadProp() {
    	try {
	    	// Reads the converter path from a classpath resource. A missing resource makes
	    	// Properties.load fail on null, and that exception is swallowed, leaving the path
	    	// unset.
	    	String prop = "nh3dpdf.properties";
	    	InputStream inputStream = getClass().getClassLoader().getResourceAsStream(prop);
	        Properties props = new Properties();
	        props.load(inputStream);
	        inputStream.close();
        	mIDTFConverter = props.getProperty("nh3d.pdf.idtfconverter");
    	} catch (Exception e) { 
    	}
    }
    
    /**
     * Shared by all instances. null or empty disables 3D conversion.
     */
    protected static String mIDTFConverter = null;
}
