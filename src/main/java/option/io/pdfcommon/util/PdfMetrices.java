package option.io.pdfcommon.util;

//=========================================================================
/**
 * 行列演算ユーティリティ。<br>
 * <br>
 * 		・SCALE: (x軸の拡大率 v[0][0]) + (y軸の拡大率 v[1][1])<br>
 * <br>
 *		・TRANSLATE: (x移動量 v[2][0]) + (y移動量 v[2][1])<br>
 * <br>
 *		・ROTATE:	  v[0][0]=cos&theta;, v[0][1]=-sin&theta;,	<br>
 *                    v[1][0]=sin&theta;,  v[1][1]=cos&theta;		<br>
 * <br>
 *		・SKEW:	      v[0][0]=1, v[0][1]=tan(X軸傾斜角),<br>
 *                    v[1][0]=tan(Y軸傾斜角),  v[1][1]=1		<br>
 */
public class PdfMetrices
{

    /** １ベクトルサイズ */
    private static final int MATRIX_SIZE = 3;
    /** 移動 */
    public static final int TRANSLATE = 1;
    /** 回転 */
    public static final int ROTATE = 2;
    /** 拡大縮小 */
    public static final int SCALE = 3;
    /** 傾き変換 */
    public static final int SKEW = 4;
    /** テキスト */
    public static final int TEXT_TYPE = 1;
    /** イメージ */
    public static final int IMAGE_TYPE = 2;
    /** フォーム */
    public static final int FORM_TYPE = 3;
    
    /** 変換順 */
    private int[] mTransformOrder = new int[4];
    /** 変換行列 */
    private float[][] mMatrix = new float[MATRIX_SIZE][MATRIX_SIZE];
    /** 移動実行フラグ */
    private boolean isTranslate = false;
    /** スケール実行フラグ */
    private boolean isScale = false;
    /** 回転実行フラグ */
    private boolean isRotate = false;
    /** 傾き変換実行フラグ */
    private boolean isSkew = false;
    
    // 演算パラメータ
    /** 移動Ｘ */
    private float tx;
    /** 移動Ｙ */
    private float ty;
    /** 倍率X */
    private float sx;
    /** 倍率Y */
    private float sy;
    /** 回転角theta */
	private float rotateTheta;            
    /** 傾斜角 XAxis */
	private float skewXAng;            
    /** 傾斜角 YAxis */
	private float skewYAng;            
    /** TextMatrix or CTM */
    private int mType = 0;

    private PdfUtil mPdfUtil = new PdfUtil();
    
    /**
     * 演算タイプを指定してコンストラクト。
     * @param type タイプ
     */
    public PdfMetrices(int type) {
        this.mType = type;
		initTransformOrder();
	}
    
    /**
     * 平行移動をセットする。
     * @param x 移動量X
     * @param y 移動量Y
     */
	public void setTranslation(float x, float y) {
		tx = x;
		ty = y;
        isTranslate = true;
    }
    /**
     * 平行移動Ｘ量を取得する。
     * @return Ｘ量
     */
	public float getTranslationX() {
		return tx;
	}
    /**
     * 平行移動Ｙ量を取得する。
     * @return Ｙ量
     */
	public float getTranslationY() {
		return ty;
	}
    /**
     * 拡大縮小をセットする。
     * @param x Ｘ量
     * @param y Ｙ量
     */
	public void setScale(float x, float y) {
		sx = x;
		sy = y;
        isScale = true;
    }
    /**
     * 拡大縮小Ｘ量を取得する。
     * @return Ｘ量
     */
	public float getScaleX() {
		return sx;
	}
    /**
     * 拡大縮小Ｙ量を取得する。
     * @return Ｙ量
     */
	public float getScaleY() {
		return sy;
	}
    /**
     * 回転角をセットする。
     * @param angle 角度
     */
    public void setRotation(float angle) {
		// Degrees are converted to radians here. For example, 90 gives about 1.5708.
		rotateTheta = (float) Math.PI * angle / 180.0F;
        isRotate = true;
    }
    /**
     * 回転角を取得する。
     * @return 角度（ラジアン）
     */
	public float getRotateTheta() {
		return rotateTheta;
	}
    /**
     * 傾き変換をセットする。
     * @param angleX X軸の角度
     * @param angleY Y軸の角度
     */
    public void setSkew(float angleX, float angleY) {
		skewXAng = (float) Math.PI * angleX / 180.0F;
		skewYAng = (float) Math.PI * angleY / 180.0F;
        isSkew = true;
    }
    /**
     * 傾き変換ＸＡｘｉｓ値を取得する。
     * @return 角度（ラジアン）
     */
	public float getSkewX() {
		return skewXAng;
	}
    /**
     * 傾き変換ＹＡｘｉｓ値を取得する。
     * @return 角度（ラジアン）
     */
	public float getSkewY() {
		return skewYAng;
	}
    
    /**
	 * 移動、回転、拡大縮小、傾きの行列を生成する。
	 * セットされていない変換は無視される。
	 * 行列の生成順序は変換順の設定に従う（既定はtranslate->rotate->scale->skew）。
	 * 最後に文字列として結果を返す。
     * ※テキストの場合は６個の実数値にTmを付加しリターンする。
     * ※それ以外の場合は６個の実数値にcmを付加しリターンする。
	 * @return 行列演算結果
	 */
	public String toString()
	{
		identity(mMatrix);
		float[][] tmp = new float[MATRIX_SIZE][MATRIX_SIZE];

		// Transforms are applied in array order. Each step left-multiplies, so the first code in
		// the order is the innermost transform. With the default order, a point is translated
		// before it is rotated, scaled and skewed.
		for(int code:mTransformOrder)
		{
			switch (code)
			{
				case TRANSLATE :
				{
					if (isTranslate)
					{
						identity(tmp);
						tmp[2][0] = tx;
						tmp[2][1] = ty;
						mMatrix = this.multiply(tmp, mMatrix);
					}
					break;
				}
				case ROTATE :
				{
					if (isRotate)
					{
						identity(tmp);
						float c = (float)Math.cos(rotateTheta);
						float s = (float)Math.sin(rotateTheta);
						tmp[0][0] = c;
						tmp[0][1] = -s;
						tmp[1][0] = s;
						tmp[1][1] = c;
						mMatrix = multiply(tmp, mMatrix);
					}
					break;
				}
				case SCALE :
				{
					if (isScale)
					{
						identity(tmp);
						tmp[0][0] = sx;
						tmp[1][1] = sy;
						mMatrix = multiply(tmp, mMatrix);
					}
					break;
				}
				case SKEW :
				{
					if (isSkew)
					{
						identity(tmp);
						float tanX = (float)Math.tan(skewXAng);
						float tanY = (float)Math.tan(skewYAng);
						tmp[0][0] = 1;
						tmp[0][1] = tanX;
						tmp[1][0] = tanY;
						tmp[1][1] = 1;
						mMatrix = multiply(tmp, mMatrix);
					}
					break;
				}
			}
		}
		// Output follows the PDF six-number order a b c d e f. Row 2 holds the translation, so a
		// point is treated as a row vector [x y 1] times the matrix.
		return this.toString(mMatrix[0][0], mMatrix[0][1], mMatrix[1][0], mMatrix[1][1], mMatrix[2][0], mMatrix[2][1]);
	}

	private void identity(float[][] mat)
	{
		if(mat == null)
			return;
		
		int line = mat.length;
		// Assumes a non-empty rectangular matrix. If the outer length is 0, reading mat[0] throws.
		int row = mat[0].length;
		
		for(int i=0; i< line; i++)
			for(int j=0; j< row; j++)
				mat[i][j] = (i==j)? 1:0;
	}
    
    /**
     * 行列を文字列にして返す。
     * @param a 行列パラメータ
     * @param b 行列パラメータ
     * @param c 行列パラメータ
     * @param d 行列パラメータ
     * @param e 行列パラメータ
     * @param f 行列パラメータ
     * @return スペースで区切られた行列文字列
     */
    public String toString(float a, float b, float c, float d, float e, float f)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(mPdfUtil.formatPrint(a) + " ");
        sb.append(mPdfUtil.formatPrint(b) + " ");
        sb.append(mPdfUtil.formatPrint(c) + " ");
        sb.append(mPdfUtil.formatPrint(d) + " ");
        sb.append(mPdfUtil.formatPrint(e) + " ");
        sb.append(mPdfUtil.formatPrint(f) + " ");

        if (mType == TEXT_TYPE)
        {
            // テキストモード
            sb.append("Tm" + "\n");
        }
        else
        {
            // イメージ・フォームモード
            sb.append("cm" + "\n");
        }
        return sb.toString();
    }
    /**
     * オペレーションタイプを取得する。
     * @return タイプ
     */
	public int getType()
	{
		return mType;
	}
    /**
        * タイプをセットする。
        * @param type タイプ
        */
	public void setType(int type)
	{
		mType = type;
	}

	/**
	 * 変換順を取得する。
	 * @return 変換順
	 */
	public int[] getTransformOrder()
	{
		return mTransformOrder;
	}
		
	/**
	 * 変換順を設定する。
	 * @param transformOrder 変換順
	 */
	public void setTransformOrder(int[] transformOrder)
	{
		// The array is stored by reference, not copied, so later changes by the caller affect
		// toString. Codes other than 1 to 4 are skipped silently.
		if(transformOrder == null)
			throw new NullPointerException();
		
		mTransformOrder = transformOrder;
	}

    /**
     * 変換順を初期化する。
     */
	private void initTransformOrder() {
		mTransformOrder[0] = TRANSLATE;
		mTransformOrder[1] = ROTATE;
		mTransformOrder[2] = SCALE;
		mTransformOrder[3] = SKEW;
	}

	/**
	 * 二つの２次元行列を掛け合わせる。
	 * @param m1 行列１
	 * @param m2 行列２
	 * @return 演算結果
	 */
	public float[][] multiply(float[][] m1, float[][] m2)
	{
		// Only the row counts are checked. The loops assume square matrices of equal size.
		if(m1 == null || m2 == null || m1.length != m2.length)
			throw new IllegalArgumentException();
	
		int line = m1.length;
		int row = m1[0].length;
		float[][] result = new float[line][row];

		for(int i=0; i< line; i++)
			for(int j=0; j< row; j++)
				for(int k=0; k< row; k++)
					result[i][j] += m1[i][k] * m2[k][j];
		
		return result;
	}

}
