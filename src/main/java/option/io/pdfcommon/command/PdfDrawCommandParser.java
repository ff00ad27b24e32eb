/*
 * Turns one line of a text drawing format into a drawing Path. parseDrawCommand reads the first
 * comma- or space-separated word and passes the whole line to the matching create method, which
 * tokenizes it again and reads the fields in a fixed order. The helpers parseColor, parseFill and
 * parseLinePattern each consume tokens from the caller's tokenizer, so calls must follow the
 * command's field order. parseLinePattern must come last because it takes every remaining token.
 * Image, JPEG and 3D commands yield null here; mBase holds the directory that subclasses resolve
 * image files against.
 */
package option.io.pdfcommon.command;

import java.awt.Color;
import java.util.StringTokenizer;

import option.io.pdfcommon.PdfDataConst;
import option.io.pdfcommon.path.DashPattern;
import option.io.pdfcommon.path.LineStyle;
import option.io.pdfcommon.path.Path;
import option.io.pdfcommon.path.PathArc;
import option.io.pdfcommon.path.PathImage;
import option.io.pdfcommon.path.PathLine;
import option.io.pdfcommon.path.PathLink;
import option.io.pdfcommon.path.PathMulti;
import option.io.pdfcommon.path.PathMultiElementBezier;
import option.io.pdfcommon.path.PathMultiElementClose;
import option.io.pdfcommon.path.PathMultiElementLine;
import option.io.pdfcommon.path.PathMultiElementMove;
import option.io.pdfcommon.path.PathPolygon;
import option.io.pdfcommon.path.PathPolyline;
import option.io.pdfcommon.path.PathRectangle;
import option.io.pdfcommon.path.PathText;

/*
 * PDF表示・出力時の共通パーサ
 */
public class PdfDrawCommandParser implements PdfDataConst {
	protected String mBase; // 画像読み込み用ディレクトリ

	/*
	 * コンストラクタ
	 */
	public PdfDrawCommandParser(String base) {
		mBase = base;
	}

	/*
	 * 1行分のコマンドを解析する
	 */
	public Path parseDrawCommand(String command) {
		Path path = null;

		StringTokenizer st = new StringTokenizer(command, ", ");
		if (!st.hasMoreTokens()) {
			return path;
		}
		String cmd = st.nextToken().trim();
		// In "text#str#..." the '#' marker follows the command word directly.
		if (cmd.indexOf('#') > 0) {
			cmd = cmd.substring(0, cmd.indexOf('#'));
		}
		// Matching is exact and case-sensitive; a word that matches no branch leaves path null.
		if (cmd.equals("line")) {
			path = createLine(command);
		} else if (cmd.equals("text")) {
			path = createText(command);
		} else if (cmd.equals("rect")) {
			path = createRect(command);
		} else if (cmd.equals("arc")) {
			path = createArc(command);
		} else if (cmd.equals("polygon")) {
			path = createPolygon(command);
		} else if (cmd.equals("polyline")) {
			path = createPolyline(command);
		} else if (cmd.equals("image")) {
			path = createImage(command);
		} else if (cmd.equals("jpeg")) {
			path = createJpegImage(command);
		} else if (cmd.equals("link")) {
			path = createLink(command);
		} else if (cmd.equals("3d")) {
			path = create3D(command);
		}
		return path;
	}

	/*
	 * 円弧コマンドを作成する
	 */
	protected Path createArc(String s) {
		// The second angle is read as an end angle and turned into a sweep: D1 = 30 and D2 = 120
		// give startAngle 30 and angle 90.
		StringTokenizer st = new StringTokenizer(s, ", ");
		int count = st.countTokens();
		// Fourteen is the twelve fixed fields (word, four box values, two angles, three color
		// values, fill flag, width) plus at least two dash-pattern values.
		if (count < 14) {
			return null;
		}
		// ARC
		st.nextToken();
		// X1
		float x = Float.parseFloat(st.nextToken());
		// Y1
		float y = Float.parseFloat(st.nextToken());
		// W1
		float width = Float.parseFloat(st.nextToken());
		// H1
		float height = Float.parseFloat(st.nextToken());
		// D1
		float startAngle = Float.parseFloat(st.nextToken());
		// D2
		float angle = Float.parseFloat(st.nextToken()) - startAngle;
		// Color
		Color color = parseColor(st);
		// Fill
		boolean fill = parseFill(st);
		// LineWidth
		float lineWidth = Float.parseFloat(st.nextToken());
		// LinePattern
		return new PathArc(x, y, width, height, startAngle, angle, new LineStyle(lineWidth,
				new DashPattern(parseLinePattern(st))), color, fill);

	}

	/*
	 * 画像コマンドを作成する
	 */
	protected PathImage createImage(String s) {
		// サブクラスで実装する
		return null;
	}
	/*
	 * JPEG画像コマンドを作成する
	 */
	protected Path createJpegImage(String s) {
		// サブクラスで実装する
		return null;
	}

	/*
	 * 線コマンドを作成する
	 */
	protected Path createLine(String s) {
		StringTokenizer st = new StringTokenizer(s, ", ");
		int count = st.countTokens();
		// Eleven is the nine fixed fields (word, two points, three color values, width) plus at
		// least two dash-pattern values; shorter lines return null.
		if (count < 11) {
			return null;
		}
		// LINE
		st.nextToken();
		// X1
		float x1 = Float.parseFloat(st.nextToken());
		// Y1
		float y1 = Float.parseFloat(st.nextToken());
		// X2
		float x2 = Float.parseFloat(st.nextToken());
		// Y2
		float y2 = Float.parseFloat(st.nextToken());
		// Color
		Color color = parseColor(st);
		// LineWidth
		float lineWidth = Float.parseFloat(st.nextToken());
		// Only this builder catches failures while building the dash pattern and line: the trace
		// is printed and null returned, whereas the other builders let such exceptions reach the
		// caller.
		try {
			return new PathLine(x1, y1, x2, y2, new LineStyle(lineWidth, new DashPattern(parseLinePattern(st))), color);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * リンクコマンドを作成する
	 */
	protected Path createLink(String s) {
		StringTokenizer st = new StringTokenizer(s, ", ");
		int count = st.countTokens();
		// Exactly seven tokens are accepted, so a URL containing a comma or space splits into
		// extra tokens and the line is rejected; the corners are passed in the order read.
		if (count != 7) {
			return null;
		}
		// LINK
		st.nextToken();
		// LINK URL
		String url = st.nextToken();
		// LINK x1
		float lux = Float.parseFloat(st.nextToken());
		// LINK y1
		float luy = Float.parseFloat(st.nextToken());
		// LINK x2
		float rdx = Float.parseFloat(st.nextToken());
		// LINK y2
		float rdy = Float.parseFloat(st.nextToken());
		// LINK Border
		float borderWidth = Float.parseFloat(st.nextToken());

		return new PathLink(url, lux, luy, rdx, rdy, borderWidth);
	}

	/**
	 * Builds one compound path from several lines, with one sub-command per line; splitting on CR
	 * and LF skips empty lines. moveto, lineto, bezier1 and close append elements in order, while
	 * fill, stroke and shadestroke each add a draw flag and set paint settings on the whole path.
	 * Words are compared ignoring case, and unknown words are skipped.
	 */
	protected Path createMultiPath(String s) {
		PathMulti pm = new PathMulti();

		StringTokenizer st = new StringTokenizer(s, "\r\n");
		while (st.hasMoreElements()) {
			String commandLine = st.nextToken();
			StringTokenizer st2 = new StringTokenizer(commandLine, ", ");
			String command = st2.nextToken();
			if (command == null) {
				break;
			}
			if (command.equalsIgnoreCase("moveto")) {
				// 移動
				float x = Float.parseFloat(st2.nextToken());
				float y = Float.parseFloat(st2.nextToken());
				pm.addPath(new PathMultiElementMove(x, y));
			} else if (command.equalsIgnoreCase("lineto")) {
				// 直線
				float x = Float.parseFloat(st2.nextToken());
				float y = Float.parseFloat(st2.nextToken());
				pm.addPath(new PathMultiElementLine(x, y));
			} else if (command.equalsIgnoreCase("bezier1")) {
				// ベジェ曲線1
				float x1 = Float.parseFloat(st2.nextToken());
				float y1 = Float.parseFloat(st2.nextToken());
				float x2 = Float.parseFloat(st2.nextToken());
				float y2 = Float.parseFloat(st2.nextToken());
				float x3 = Float.parseFloat(st2.nextToken());
				float y3 = Float.parseFloat(st2.nextToken());
				pm.addPath(new PathMultiElementBezier(x1, y1, x2, y2, x3, y3));
			} else if (command.equalsIgnoreCase("close")) {
				// パスの終端
				pm.addPath(new PathMultiElementClose());
			} else if (command.equalsIgnoreCase("fill")) {
				pm.addDrawFlag(PathMulti.IS_FILL_PATH);
				// A fill line holds the winding rule as an integer, then three color values; any
				// tokens after them are ignored.
				int rule = Integer.parseInt(st2.nextToken());
				Color color = parseColor(st2);
				pm.setWindingRule(rule);
				pm.setFillColor(color);
			} else if (command.equalsIgnoreCase("stroke")) {
				pm.addDrawFlag(PathMulti.IS_DRAW_PATH);
				Color color = parseColor(st2);
				// stroke reads the color before the width, and parseLinePattern then takes every
				// token left on that line as the dash pattern.
				float lineWidth = Float.parseFloat(st2.nextToken());
				LineStyle ls = new LineStyle(lineWidth, new DashPattern(parseLinePattern(st2)));
				pm.setStrokeColor(color);
				pm.setLineStyle(ls);
			} else if (command.equalsIgnoreCase("shadestroke")) {
				pm.addDrawFlag(PathMulti.IS_SHADE_PATH);
				// shadestroke gives a shading name instead of a color, so it sets no stroke color.
				String shadeName = st2.nextToken();
				float lineWidth = Float.parseFloat(st2.nextToken());
				LineStyle ls = new LineStyle(lineWidth, new DashPattern(parseLinePattern(st2)));
				pm.setLineStyle(ls);
				pm.setShading(shadeName);
			}
		}
		return pm;
	}

	/*
	 * 多角形コマンドを作成する
	 */
	protected Path createPolygon(String s) {
		StringTokenizer st = new StringTokenizer(s, ", ");
		int count = st.countTokens();
		// Ten is a minimum for word, color, fill flag, vertex count, width and three more tokens.
		// Coordinates are not counted first, so a vertex count larger than the coordinates given
		// makes nextToken throw NoSuchElementException.
		if (count < 10) {
			return null;
		}
		// Polygon
		st.nextToken();
		// Color
		Color color = parseColor(st);
		// Fill
		boolean fill = parseFill(st);
		// 頂点数
		int shapeSize = Integer.parseInt(st.nextToken());
		// Coordinates are stored interleaved as x0, y0, x1, y1, and so on: a count of 3 reads six
		// values into a six-element array. Tokens after the width become the dash pattern.
		float[] p = new float[shapeSize * 2];
		for (int i = 0; i < shapeSize; i++) {
			// 各座標
			p[i * 2] = Float.parseFloat(st.nextToken());
			p[i * 2 + 1] = Float.parseFloat(st.nextToken());
		}
		// LineWidth
		float lineWidth = Float.parseFloat(st.nextToken());
		// LinePattern
		return new PathPolygon(p, new LineStyle(lineWidth, new DashPattern(parseLinePattern(st))), color, fill);

	}

	/*
	 * 折れ線コマンドを作成する
	 */
	protected Path createPolyline(String s) {
		StringTokenizer st = new StringTokenizer(s, ", ");
		int count = st.countTokens();
		// Same layout as the polygon without the fill flag, so the minimum drops from ten to nine.
		if (count < 9) {
			return null;
		}
		// Polyline
		st.nextToken();
		// Color
		Color color = parseColor(st);
		// 頂点数
		int shapeSize = Integer.parseInt(st.nextToken());
		float[] p = new float[shapeSize * 2];
		for (int i = 0; i < shapeSize; i++) {
			// 各座標
			p[i * 2] = Float.parseFloat(st.nextToken());
			p[i * 2 + 1] = Float.parseFloat(st.nextToken());
		}
		// LineWidth
		float lineWidth = Float.parseFloat(st.nextToken());
		// LinePattern
		return new PathPolyline(p, new LineStyle(lineWidth, new DashPattern(parseLinePattern(st))), color);
	}

	/*
	 * 矩形コマンドを作成する
	 */
	protected Path createRect(String s) {
		StringTokenizer st = new StringTokenizer(s, ", ");
		int count = st.countTokens();
		// Twelve is the ten fixed fields (word, two corners, color, fill, width) plus at least two
		// dash values.
		if (count < 12) {
			return null;
		}
		// Rect
		st.nextToken();
		// X1
		float x1 = Float.parseFloat(st.nextToken());
		// Y1
		float y1 = Float.parseFloat(st.nextToken());
		// X2
		float x2 = Float.parseFloat(st.nextToken());
		// Y2
		float y2 = Float.parseFloat(st.nextToken());
		// Color
		Color color = parseColor(st);
		// Fill
		boolean fill = parseFill(st);
		// LineWidth
		float lineWidth = Float.parseFloat(st.nextToken());
		// Corners may come in either order: x1 = 50 and x2 = 10 give left 10 and width 40, and y
		// works the same way.
		return new PathRectangle(x1 < x2 ? x1 : x2, y1 < y2 ? y1 : y2, Math.abs(x2 - x1), Math.abs(y2 - y1),
				new LineStyle(lineWidth, new DashPattern(parseLinePattern(st))), color, fill);

	}

	/*
	 *  文字列コマンドを作成する
	 *  text#<文字列>#パラメータ（"*"区切り）
	 *
	 *  パラメータの要素数
	 *   7：x, y, fontname, fontsize, color(r, g, b)
	 *   8：上記＋vertical
	 *   9：上記＋rendermode
	 *  10：上記＋angle
	 *  11：上記＋rotate
	 *  13：上記＋charSpace, encoding
	 *  14：上記＋embed
	 */
	protected PathText createText(String s) {
		// 文字列の区切りを見つける
		int s1 = s.indexOf("#"), s2 = s.lastIndexOf("#");
		// The text runs from the first '#' to the last, so it may contain '#' itself:
		// "text#a#b#..." yields "a#b". Fewer than two '#' gives null.
		if (s1 < 0 || s2 < 0 || s1 == s2) {
			// 不正文字列
			return null;
		}

		// 文字列部分
		String str = s.substring(s1 + 1, s2);
		// パラメータ部分
		String line = s.substring(s2 + 1, s.length());
		// Parameters split only on '*', so they may contain commas and spaces.
		StringTokenizer st = new StringTokenizer(line, "*");
		int count = st.countTokens();
		// Twelve is rejected because charSpace and encoding are read as a pair after the eleventh
		// field.
		if (count < 7 || count > 14 || count == 12) {
			return null;
		}
		// X
		float x = Float.parseFloat(st.nextToken());
		// Y
		float y = Float.parseFloat(st.nextToken());
		// FontName
		String fontName = st.nextToken().trim();
		// FontSize
		float fontSize = Float.parseFloat(st.nextToken());
		// Color
		Color color = parseColor(st);
		boolean vertical = false;
		if (count > 7) {
			// Any value above zero, such as 1 or 0.5, selects vertical text.
			vertical = (Float.parseFloat(st.nextToken()) > 0);
		}
		// Each count stops at its matching constructor, so only the optional fields that count
		// covers are read.
		if (count <= 8)
			return new PathText(str, x, y, fontName, fontSize, color, vertical);

		// 追加項目１：描画モード
		int rendermode = Integer.parseInt(st.nextToken());
		if (count <= 9)
			return new PathText(str, x, y, fontName, fontSize, color, vertical, rendermode);

		// 追加項目２：傾き
		float angle = Float.parseFloat(st.nextToken());
		// With exactly ten fields there is no rotate value, so rotate stays 0.
		float rotate = 0f;
		if (count > 10) {
			// 回転(角度)
			rotate = Float.parseFloat(st.nextToken());
		}
		if (count <= 11)
			return new PathText(str, x, y, fontName, fontSize, color,
					vertical, rendermode, angle, rotate);

		// 追加項目３：幅・種別
		float charSpace = Float.parseFloat(st.nextToken());
		String encoding = st.nextToken().trim();

		if(count==13)
			return new PathText(str, x, y, fontName, fontSize, color,
					vertical, rendermode, angle, rotate, charSpace, encoding);
		// 追加項目４：フォント埋め込み
		boolean embed = Float.parseFloat(st.nextToken()) > 0;
		// Only a count of 14 reaches here; embed is on when the last field is above zero.
		return new PathText(str, x, y, fontName, fontSize, color,
				 vertical, rendermode, angle, rotate, charSpace, encoding, embed);
	}

	/*
	 * 3次元オブジェクトコマンドを作成する
	 */
	protected Path create3D(String s) {
		return null;
	}

	/*
	 * 線パターンを作成する
	 */
	protected float[] parseLinePattern(StringTokenizer token) {
		// パターン数
		int count = token.countTokens();
		// The pattern is whatever tokens remain, counted before reading. If none remain the array
		// is empty, and a non-number throws NumberFormatException.
		float[] pattern = new float[count];
		for (int i = 0; i < count; i++) {
			pattern[i] = Float.parseFloat(token.nextToken());
		}
		return pattern;
	}

	/*
	 * 色を作成する
	 */
	protected Color parseColor(StringTokenizer token) {
		// Reads red, green and blue as integers in that order; java.awt.Color rejects values
		// outside 0 to 255 with IllegalArgumentException.
		return new Color(Integer.parseInt(token.nextToken()), Integer.parseInt(token.nextToken()), Integer.parseInt(token
				.nextToken()));
	}

	/*
	 * 塗りつぶしを作成する
	 */
	protected boolean parseFill(StringTokenizer token) {
		// A positive integer means filled; zero or a negative value means not filled.
		if (Integer.parseInt(token.nextToken()) > 0) {
			return true;
		}
		return false;
	}
}
