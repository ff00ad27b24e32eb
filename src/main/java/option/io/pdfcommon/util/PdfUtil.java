package option.io.pdfcommon.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

//=========================================================================
/**
 * PDF出力用の書式ユーティリティクラス。<br>
 * <br>
 * 	高速にformatするためにフォーマッターを保持する。<br>
 */
public class PdfUtil {

    /**
     * 破棄
     * @throws Throwable
     */
	protected void finalize() throws Throwable {
		// Clearing the fields only drops references. The finalizer has no other effect.
		format = null;
		calendar = null;
		df = null;
		mFpos = null;
		super.finalize();
	}
	/**
	 * コンストラクタ<br>
     * デフォルトフォーマットで生成する。
	 */
	public PdfUtil() {
		this(4);
	}
    /**
     * フォーマット指定のコンストラクタ
     * @param userDigits フォーマット数
     */
    public PdfUtil(int userDigits) {
        mUserDigits = userDigits;
	}
    /** 日付フォーマット */
    private SimpleDateFormat format = new SimpleDateFormat("'D:'yyyyMMddHHmmss", Locale.ROOT);
    /** Calendar */
    private GregorianCalendar calendar = new GregorianCalendar();
    /** フォーマッター */
    private DecimalFormat df = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
    /** フィールドポジション */
    private FieldPosition mFpos = new FieldPosition(NumberFormat.INTEGER_FIELD);
    
    /** 現在のフォーマット（未設定は -1） */
    private int mCurrentDigits = -1;
    /** 外部設定フォーマット */
    private int mUserDigits;
    
    /**
     * テキスト文字列を括弧で囲んだＰＤＦの文字列としてリターンする。
     * @param string 文字列
     * @return ＰＤＦ準拠文字列文字列
     */
    public String toTextString(String string)
    {
        // Backslashes and parentheses are escaped with a backslash, so any text keeps the literal
        // string whole. For example, a(b gives (a\(b).
        return "(" + string.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ")";
    }
    
    /**
     * PdfDate文字列をリターンする。
     * @return PdfDate文字列
     */
    public String toDateString(Date date)
    {
        // The calendar zone's offset at that date, in minutes, daylight time included.
        int zoneOffset = calendar.getTimeZone().getOffset(date.getTime()) / (1000 * 60);

        // Result has the form D:yyyyMMddHHmmss+HH'mm'. For example, a date of 2:03:04 PM on the
        // 5th of month 6 in year 2024 in Tokyo gives D:20240605140304+09'00'.
        return format.format(date) + String.format(Locale.ROOT, "%c%02d'%02d'", zoneOffset < 0 ? '-' : '+',
                Math.abs(zoneOffset) / 60, Math.abs(zoneOffset) % 60);
    }
    /**
     * float値をＰＤＦの規定に準拠する文字列としてリターンする。<br>
     * 小数点以下はユーザー設定の桁数（既定は４桁）の固定桁数として動作する。
     * @param f float値
     * @return ＰＤＦ準拠数値文字列
     */
    public String formatPrint(float f)
    {
        return this.formatPrint(f, mUserDigits);
    }
    
    /**
     * float値をＰＤＦの規定に準拠する文字列としてリターンする。<br>
     * 指定数が固定小数点以下の桁数となる。桁区切りは付けない。
     * @param f float値
     * @param digits スケール指定数
     * @return ＰＤＦ準拠数値文字列
     */
    public String formatPrint(float f, int digits)
    {
        StringBuffer strBuff = new StringBuffer();
        // Grouping must be off, because a thousands separator would break a PDF number. For
        // example, 1234.5 with 4 digits gives 1234.5000.
        df.setGroupingUsed(false);
        // 指定桁数が変化した場合のみセットする。
        if(digits != mCurrentDigits) {
            df.setMinimumFractionDigits(digits);
            df.setMaximumFractionDigits(digits);
            mCurrentDigits = digits;
        }
        df.format(f, strBuff, mFpos);
        return strBuff.toString();
    }
    /**
     * PDFの定義に準じたformatする際のユーザー設定値を取得する。
     * @return フォーマット数
     */
    public int getUserDigits()
    {
        return mUserDigits;
    }
    /**
     * PDFの定義に準じたformatする際のユーザー設定値をセットする。
     * @param userDigits フォーマット数
     */
    public void setUserDigits(int userDigits)
    {
        mUserDigits = userDigits;
    }
}
