/*
 * Shared constants for the PDF form output: the keywords of the line-based ASE-format command file
 * (paired start and end tags for the output, file, page, form and form-command levels, the drawing
 * commands, date tokens and the DPC extensions), the separators and comment marker used to split
 * its lines, named paper sizes in millimetres with factors for converting to PDF points, and the
 * format and image directory names. Only constants are declared, so classes use them by
 * implementing the interface or by qualified name.
 */
package option.io.pdfcommon;

import java.io.File;

/**
 * PDF用の情報保持用インターフェース。
 * 共通に使用される定数を定義する。
 * DPC独自の拡張
 * spaceX・・・文字間スペース
 * scaleX・・・文字列のゆがみ幅
 */
public interface PdfDataConst {
	public	static final String	SPACE			= " ";			// スペース
	/**
	 * Always CR LF, whatever the platform's own line separator is.
	 */
	public	static final String	LN				= "\r\n";		// 改行コード

	/** PDF設定の対象となる親タグ*/
	public	static final String	PDF_DATA		= "DATA";		// PDF設定の対象となる親タグ
	/** ASE形式ファイル中において各情報を区切る記号*/
	public	static final String	CMD_SPLIT		= ", ";			// ASE形式ファイル中において各情報を区切る記号

	/**	ASE形式ファイルにおいて、当該行を使わない(コメント)場合に使用	*/
	public	static final String	PDF_COMMENT		= "%";			// コメントタグ

	/** pdfstartタグ	*/
	public	static final String	CMD_PDFSTART	= "pdfstart";
	/** endタグ	*/
	public	static final String	CMD_PDFEND		= "pdfend";

	/** 帳票全体に影響を与える情報。 */
	public	static final String	CMD_FILESTART	= "filestart";
	/** 帳票全体に影響を与える情報。 */
	public	static final String	CMD_FILEEND		= "fileend";

/*	帳票命令	*/
	/** ページ設定命令 */
	public	static final String	CMD_PAGESTART	= "pagestart";
	public	static final String	CMD_PAGEEND		= "pageend";
	public	static final String	CMD_PAGESIZE	= "pagesize";
	public	static final String	CMD_ARC			= "arc";
	public	static final String	CMD_IMAGE		= "image";
	public	static final String	CMD_JPEG_IMAGE	= "jpeg";
	public	static final String	CMD_LINE		= "line";
	public	static final String	CMD_LINK		= "link";
	public	static final String	CMD_POLYGON		= "polygon";
	public	static final String	CMD_POLYLINE	= "polyline";
	public	static final String	CMD_RECT		= "rect";
	public	static final String	CMD_TEXT		= "text";
	/** パス命令  */
	public	static final String	CMD_MULTIPATH	= "path";

/*	帳票設定命令 */
	public	static final String	CMD_FORMSTART	= "formstart";
	public	static final String	CMD_FORMEND		= "formend";
	public	static final String	CMD_FORMSIZE	= "formsize";
	/** フォーム設定命令 */
	public	static final String	CMD_FORMCMDSTART= "formcmdstart";
	public	static final String	CMD_FORMCMDEND	= "formcmdend";
	/** フォーム設定の日付命令.*/
	public	static final String	CMD_DATE		= "date";
	public	static final String	CMD_FORMAT		= "format";
	public	static final String	CMD_ITEM_TEXT	= "itemtext";
	public	static final String	CMD_ITEM_IMAGE	= "itemimage";

	// 日付パラメータ
	public	static final String	CMD_DATE_YEAR4	= "yyyy";
	/**
	 * Date placeholder tokens for the date form command; ww goes with WAREKI_FIRST_YEAR below.
	 */
	public	static final String	CMD_DATE_YEAR2	= "yy";
	public	static final String	CMD_DATE_MONTH	= "mm";
	public	static final String	CMD_DATE_DAY	= "dd";
	public	static final String	CMD_DATE_WAREKI	= "ww";

	/** 和暦計算用の基準年 */
	public	static final int		WAREKI_FIRST_YEAR= 1988;

/*	DPC拡張文法									*/
	public	static final String	CMD_GROUP_POLYGON	= "grouppolygon";
	public	static final String	CMD_PATTERN			= "pattern";
	public	static final String	CMD_SHADING			= "shading";
	public	static final String	CMD_CLIP			= "clip";
	public	static final String	CMD_UNCLIP			= "unclip";
	public	static final String	CMD_3D				= "3d";

	/** テキスト分割文字*/
	public	static final String	TEXT_SPLIT_TEXT		= "#";
	/** テキスト分割文字 */
	public	static final String	TEXT_SPLIT_OTHERS	= "*";
	/** テキスト間スペース文字 : spaceX */
	public	static final String	SPACE_X	= "spaceX";
	/** 文字列のゆがみ幅  */
	public	static final String	SCALE_X	= "scaleX";

	/* 定義済みフォント名 */
	public	static final String[] FONT_NAMES = {
												"HGP創英角ﾎﾟｯﾌﾟ体"};

	/*　用紙方向 */
	public	static final int PORTRAIT				= 0;					// 縦方向
	/**
	 * Orientation is an int code, 0 for portrait and 1 for landscape, unlike the string command
	 * keywords.
	 */
	public	static final int LANDSCAPE				= 1;					// 横方向

	/**
	 * The twenty names A1–A10 and B1–B10 are joined in this order, with no separator, into
	 * MEDIA_SIZE_INDEXES. MEDIA_SIZE lists the width and then the height in mm for each name in
	 * the same order, so A4 is row 3 (zero-based) {210, 297} and B1 is row 10 {728, 1030}.
	 */
	public	static final String A1					= "A1";
	public	static final String A2					= "A2";
	public	static final String A3					= "A3";
	public	static final String A4					= "A4";
	public	static final String A5					= "A5";
	public	static final String A6					= "A6";
	public	static final String A7					= "A7";
	public	static final String A8					= "A8";
	public	static final String A9					= "A9";
	public	static final String A10					= "A10";
	/**
	 * B1 through B10 take rows 10 to 19 (zero-based) of MEDIA_SIZE, after the ten A sizes.
	 */
	public	static final String B1					= "B1";
	public	static final String B2					= "B2";
	public	static final String B3					= "B3";
	public	static final String B4					= "B4";
	public	static final String B5					= "B5";
	public	static final String B6					= "B6";
	public	static final String B7					= "B7";
	public	static final String B8					= "B8";
	public	static final String B9					= "B9";
	public	static final String B10					= "B10";

	/**　定義済み用紙サイズ名称 */
	public	static final String MEDIA_SIZE_INDEXES	= (A1 + A2 + A3 + A4 + A5 +
													   A6 + A7 + A8 + A9 + A10 +
													   B1 + B2 + B3 + B4 + B5 +
													   B6 + B7 + B8 + B9 + B10);

	/**　定義済み用紙サイズ(mm)  幅、高さ */
	public	static final float[][]	MEDIA_SIZE		= {
														{594, 841}, {420, 594}, {297, 420}, {210, 297}, {148, 210},
														{105, 148}, {74, 105}, {52, 74}, {37, 52}, {26, 37},
														{728, 1030}, {515, 728}, {364, 515}, {257, 364},
														{182, 257}, {128, 182}, {91, 128}, {64, 91}, {45, 64},
														{32, 45} };

	/* 1インチ/mm 変換用係数	*/
	public	static final int		DEFAULT_DPI		= 72;	// PDFファイルの1インチ当りのピクセル数
	/**
	 * Together with DEFAULT_DPI this fixes the mm-to-point factor: 72 / 25.4 ≈ 2.8346.
	 */
	public	static final float	INCH_TO_MM		= 25.4f;// 1インチ当り何ｍｍ
	/**
	 * Multiply millimetres by this to get PDF points, e.g. A4 width 210 mm × 2.8346 ≈ 595.3 pt and
	 * height 297 mm ≈ 841.9 pt.
	 */
	public	static final float	MM_TO_PT		= 2.8346f;
	/**
	 * Reciprocal of MM_TO_PT: 2.8346 × 0.35278347 ≈ 1.0000000, so converting mm to points and back
	 * gives the same value within float rounding.
	 */
	public	static final float	PT_TO_MM		= 0.35278347f;

	/* 帳票フォーマット、画像関連ディレクトリー	*/
	public	static final String	FORMAT_DIRECTORY	= "format";		// フォーマットファイル格納ディレクトリ
	/**
	 * Stored without the leading dot, so a file name needs "." + FORMAT_EXTENSION.
	 */
	public	static final String	FORMAT_EXTENSION	= "fmt";		// フォーマットファイルの拡張子
	/**
	 * Built from FORMAT_DIRECTORY with the platform separator, giving format/images on Unix-like
	 * systems and format\images on Windows.
	 */
	public	static final String	IMAGE_DIRECTORY		= FORMAT_DIRECTORY + File.separator + "images";
																// 画像ファイル格納ディレクトリ

	/** フォントのグリフサイズ(1文字格納＝１段階/pt)	*/
	public	static final int		GLYPH_TO_TEXT	= 1000;	// フォントのグリフサイズ(1文字格納＝１段階/pt)

}
