package option.io.pdfcommon.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;

import option.io.pdfcommon.io.PdfOutFile;

//=========================================================================
/**
 * 長方形領域を保持するポイントデータホルダー。<br>
 * 領域は対角の２点（左上と右下）で保持する。<br>
 */
public class PdfRect  {

	/** 左上のＸ点 */
	private float lux;
	/** 左上のＹ点 */
	private float luy;
    /** 右下のＸ点 */
	private float rdx;
	/** 右下のＹ点 */
	private float rdy;
	
	/**
	 * コンストラクタ
	 */
	public PdfRect() {
		super();
	}
	/**
	 * ２点を指定するコンストラクタ
	 */
	public PdfRect(float lux, float luy, float rdx, float rdy)
	{
		super();
		setPoints(lux, luy, rdx, rdy);
	}

	/**
	 * 横幅を取得する。
	 * @return 横幅
	 */
	public float getWidth()
	{
		// The width is negative when rdx is less than lux. The same holds for the height when rdy
		// is less than luy.
		return rdx - lux;
	}

	/**
	 * 縦幅を取得する。
	 * @return 縦幅
	 */
	public float getHeight() {
        return rdy - luy;
	}
    /**
     * 左上のＸ点を取得する。
     * @return Ｘ点
     */
	public float getLux()
	{
        return lux;
	}

	/**
	 * 左上のＹ点を取得する。
	 * @return Ｙ点
	 */
	public float getLuy() {
        return luy;
	}

	/**
	 * 右下のＸ点を取得する。
	 * @return Ｘ点
	 */
	public float getRdx()
	{
        return rdx;
	}
    /**
     * 右下のＹ点を取得する。
     * @return Ｙ点
     */
	public float getRdy() {
        return rdy;
	}

    /**
     * ２点の座標をセットする。
     * @param lux 左上X点
     * @param luy 左上Y点
     * @param rdx 右下X点
     * @param rdy 右下Y点
     */
    public void setPoints(float lux, float luy, float rdx, float rdy)
    {
        setLux(lux);
        setLuy(luy);
        setRdx(rdx);
        setRdy(rdy);
    }
	/**
	 * 左上のＸ点をセットする。
	 * @param lux Ｘ点
	 */
	public void setLux(float lux) {
        this.lux = lux;
	}

	/**
	 * 左上のＹ点をセットする。
	 * @param luy Ｙ点
	 */

	public void setLuy(float luy)
    {
        this.luy = luy;
    }

	/**
	 * 右下のＸ点をセットする。
	 * @param rdx Ｘ点
	 */
	public void setRdx(float rdx)
	{
		this.rdx = rdx;
	}

	/**
	 * 右下のＹ点をセットする。
	 * @param rdy Ｙ点
	 */
	public void setRdy(float rdy)
	{
		this.rdy = rdy;
	}
    /**
     * 右下のＸ点とＹ点を入れ替える。
     */
    public void changeDirection() {
        // This swaps the lower-right corner's own x and y values with each other. It does not swap
        // the two corners.
        float tmp = rdx;
        rdx = rdy;
        rdy = tmp;
    }
	/**
	 * ２点を原点を中心に回転する。
	 * @param theta 度
	 */
	public void rotate(float theta) {
		// 回転
		float rad = (float) Math.PI * theta / 180.0F;
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);
		// 左上の座標を回転
		float oldLux = lux;
		lux = (cos * oldLux - sin * luy);
		luy = (sin * oldLux + cos * luy);
		// 右下の座標を回転
		float oldRdx = rdx;
		rdx = (cos * oldRdx - sin * rdy);
		rdy = (sin * oldRdx + cos * rdy);
	}
	/**
	 * 左上の座標を基準にscaleする。
	 * @param xb xscale
	 * @param yb yscale
	 */
	public void scale(float xb, float yb)
	{
        // The top-left corner stays fixed while width and height are multiplied. For example, lux
        // 10, rdx 30 and xb 2 give rdx 50.
        rdx = lux + (rdx - lux) * xb;
        rdy = luy + (rdy - luy) * yb;
	}

	public String toString()
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		pw.print("[ ");
        // PDF numbers have no exponent, so 2.8346E-4 is written as 0.00028346.
        pw.print(new BigDecimal(Float.toString(lux)).toPlainString());
		pw.print(" ");
        pw.print(new BigDecimal(Float.toString(luy)).toPlainString());
		pw.print(" ");
        pw.print(new BigDecimal(Float.toString(rdx)).toPlainString());
		pw.print(" ");
        pw.print(new BigDecimal(Float.toString(rdy)).toPlainString());
		pw.print(" ]");
		pw.close();
		return sw.toString();
	}
	/**
	 * 座標を'[ lux luy rdx rdy ]'の形式で出力する。
	 */
	public void write(PdfOutFile output) {
		// Uses the output's PrintStream directly and ends with a line break.
		PrintStream ps = output.getPrintStream();
		ps.println(this.toString());
	}
}
