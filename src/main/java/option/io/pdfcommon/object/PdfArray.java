/*
 * Keeps an ordered list of arbitrary objects and prints it as a PDF array by placing each
 * element's toString between brackets.
 */
package option.io.pdfcommon.object;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

import option.io.pdfcommon.io.PdfOutFile;

/**
 * PdfArrayクラスです。
 * 内部実装にVectorクラスをつかっています。
 *
 */
public class PdfArray {
	Vector arrays = new Vector();

	public PdfArray(){
	}

	public PdfArray(Object obj){
		arrays.addElement(obj);
	}

	/**
	 * Each value of the array becomes one element.
	 */
	public PdfArray(float[] array){
		for(int i=0; i<array.length; i++){
			arrays.addElement(array[i]);
		}
	}

	public PdfArray(int[] array){
		for(int i=0; i<array.length; i++){
			arrays.addElement(array[i]);
		}
	}

	public void addElement(Object obj){
		arrays.addElement(obj);
	}

	public void removeAllElements() {
		arrays.removeAllElements();
	}

	public int indexOf(Object obj){
		return arrays.indexOf(obj);
	}

	public int size(){
		return arrays.size();
	}

	/**
	 * Each element is followed by one space, so elements 1 and 2 print as "[ 1 2 ]" and an empty
	 * array prints as "[ ]".
	 */
	public String toString(){
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		pw.print("[ ");
		for(int i=0; i<arrays.size(); i++){
			Object o = arrays.elementAt(i);
			pw.print( o + " ");
		}
		pw.print("]");
		pw.close();
		return sw.toString();
	}

	 public void write(PdfOutFile output){
		PrintStream ps = output.getPrintStream();
		ps.println(toString());
	}

}
