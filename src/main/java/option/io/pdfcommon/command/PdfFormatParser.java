/*
 * Extends the drawing-command parser with form-layout commands: page size, a current-date text,
 * named text and image slots, and images loaded from files. parseDrawCommand checks these words
 * first and passes anything else to the base parser, so text, line and the other drawing commands
 * still work. Image files are resolved against the base directory and loaded with the Component
 * given to the constructor.
 */
package option.io.pdfcommon.command;

import java.awt.Component;
import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import option.io.pdfcommon.path.FormatAttribute;
import option.io.pdfcommon.path.ItemImageAttribute;
import option.io.pdfcommon.path.ItemTextAttribute;
import option.io.pdfcommon.path.Path;
import option.io.pdfcommon.path.PathImage;
import option.io.pdfcommon.path.PathText;

/*
 * 帳票パス生成クラス
 */
public class PdfFormatParser extends PdfDrawCommandParser {
	protected Component mComponent;

	/*
	 * コンストラクタ
	 */
	public PdfFormatParser(String base, Component comp) {
		super(base);
		mComponent = comp;
	}

	/*
	 * コマンドを解析
	 */
	@Override
	public Path parseDrawCommand(String command) {

		StringTokenizer st = new StringTokenizer(command, ", ");
		if (!st.hasMoreTokens())
			return null;
		String cmd = st.nextToken().trim();
		// The whole first token is compared here, without the '#' trimming the base parser does,
		// so these words must be followed by a comma or space.
		if (cmd.equals("date"))
			return createDate(command);
		else if (cmd.equals("itemtext"))
			return createItemTextAttribute(command);
		else if (cmd.equals("itemimage"))
			return createItemImageAttribute(command);
		else if (cmd.equals("pagesize"))
			return createPageAttribute(command);
		else
			return super.parseDrawCommand(command);
	}

	/*
	 * ページサイズ解析
	 */
	protected Path createPageAttribute(String s) {
		// Splits on whitespace only: "pagesize A4 1 300" gives size A4, direction 1 and 300 dpi,
		// and omitted trailing values fall back to PORTRAIT and DEFAULT_DPI.
		StringTokenizer st = new StringTokenizer(s);
		st.nextToken(); // PAGESIZE

		if (!st.hasMoreTokens())
			return null;
		String size = st.nextToken();

		int dir = PORTRAIT; // 向き
		if (st.hasMoreElements())
			dir = Integer.valueOf(st.nextToken());
		int dpi = DEFAULT_DPI; // 解像度
		if (st.hasMoreElements())
			dpi = Integer.valueOf(st.nextToken());

		return new FormatAttribute(size, dir, dpi);
	}

	/*
	 * 日付解析
	 */
	protected PathText createDate(String s) {
		// Expects "date#pattern#params": the pattern is filled with today's date and the line is
		// rebuilt as a text command, so params follow createText's '*' layout. A line with fewer
		// than two '#' throws NoSuchElementException.
		StringTokenizer st = new StringTokenizer(s, "#");
		st.nextToken(); // DATE

		String text = st.nextToken().trim(); // yyyy/mm/dd
		String line = st.nextToken().trim(); // Text部分

		return createText("text#" + formatDate(text) + "#" + line);
	}

	/*
	 * 項目属性解析
	 */
	protected ItemTextAttribute createItemTextAttribute(String s) {
		// このコマンドは通常TEXTと完全に同様
		PathText t = createText(s);
		if (t != null)
			return new ItemTextAttribute(t);
		return null;
	}

	/*
	 * 項目属性解析
	 */
	protected ItemImageAttribute createItemImageAttribute(String s) {
		StringTokenizer st = new StringTokenizer(s, ", ");
		int count = st.countTokens();
		// Exactly six tokens: the word, the slot name and two corners. The image gets no pixels
		// and an angle of 0.
		if (count != 6) {
			return null;
		}
		// ITEMIMAGE
		st.nextToken();
		// 名前
		String name = st.nextToken();
		float x1 = Float.valueOf(st.nextToken());
		float y1 = Float.valueOf(st.nextToken());
		float x2 = Float.valueOf(st.nextToken());
		float y2 = Float.valueOf(st.nextToken());
		// The image is sized from the span between the two corners and placed at the smaller one.
		float sw = Math.abs(x2 - x1);
		float sh = Math.abs(y2 - y1);
		return new ItemImageAttribute(name, new PathImage(null, sw, sh, x1 < x2 ? x1 : x2, y1 < y2 ? y1 : y2, sw, sh, 0));
	}

	/*
	 * 日付の整形
	 */
	private String formatDate(String date) {
		GregorianCalendar cal = new GregorianCalendar();
		String tmp = String.valueOf(cal.get(Calendar.YEAR));
		// The year goes first: "yyyy" takes all four digits, otherwise the first "yy" takes the
		// last two.
		if (date.indexOf("yyyy") >= 0) {
			date = date.replaceFirst("yyyy", tmp);
		} else {
			date = date.replaceFirst("yy", tmp.substring(2, 4));
		}

		if (date.indexOf("ww") >= 0) {
			// "ww" is replaced by the year minus WAREKI_FIRST_YEAR.
			int w = Integer.parseInt(tmp) - WAREKI_FIRST_YEAR;
			date = date.replaceFirst("ww", String.valueOf(w));
		}
		int m = cal.get(Calendar.MONTH) + 1;
		// Month and day are zero-padded to two digits, so month 3 becomes "03"; replaceFirst
		// changes only the first match of each pattern.
		if (m < 10) {
			tmp = "0" + m;
		} else {
			tmp = String.valueOf(m);
		}
		date = date.replaceFirst("mm", tmp);

		int d = cal.get(Calendar.DAY_OF_MONTH);
		if (d < 10) {
			tmp = "0" + d;
		} else {
			tmp = String.valueOf(d);
		}
		date = date.replaceFirst("dd", tmp);
		return date;
	}

	/*
	 * 画像コマンドを作成する
	 */
	@Override
	protected PathImage createImage(String s) {
		StringTokenizer st = new StringTokenizer(s, ", ");
		int count = st.countTokens();
		// Nine tokens: the word, a file name, source width and height, two corners and an angle. A
		// file whose pixels come back null gives null.
		if (count != 9) {
			return null;
		}
		// IMAGE
		st.nextToken();
		int[] image = null;
		Object obj = getImage(st.nextToken());
		if (obj != null) {
			PdfCommandImage pimage = (PdfCommandImage) obj;
			image = pimage.getPixels();
		}
		if (image == null) {
			return null;
		}
		// SW
		float imgW = Float.valueOf(st.nextToken());
		// SH
		float imgH = Float.valueOf(st.nextToken());
		// X1
		float x1 = Float.valueOf(st.nextToken());
		// Y1
		float y1 = Float.valueOf(st.nextToken());
		// X2
		float x2 = Float.valueOf(st.nextToken());
		// Y2
		float y2 = Float.valueOf(st.nextToken());
		float angle = Float.valueOf(st.nextToken());

		// Corners are normalized as in createRect, while imgW and imgH are passed through
		// unchanged.
		return new PathImage(image, imgW, imgH, x1 < x2 ? x1 : x2, y1 < y2 ? y1 : y2, Math.abs(x2 - x1), Math.abs(y2 - y1),
				angle);
	}

	/*
	 * 画像ファイルを取得する
	 */
	protected Object getImage(String file) {
		if (file == null) {
			return null;
		}
		return new PdfCommandImage(getAbsoluteFilePath(file), mComponent);
	}

	/*
	 * 絶対パスを取得する
	 */
	protected String getAbsoluteFilePath(String file) {
		// Joins with the platform separator: base "forms" and "logo.png" give "forms/logo.png" on
		// Unix-like systems.
		return mBase + File.separator + file;
	}
}
