package at.calnoren.bssbase.data.entities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * OrmLite table "BarcodeImage". idCard is the primary key, so each card id has at most one row.
 * The class has no Gson names.
 */
@DatabaseTable(tableName = "BarcodeImage")
public final class BssBarcodeImage implements Serializable
{
	public static final long serialVersionUID = -6888859308018854716L;

	@DatabaseField(id = true, columnName = "idCard")
	private String idCard;

	/**
	 * The image is stored as raw bytes in the barcodeImage column.
	 */
	@DatabaseField(columnName = "barcodeImage", dataType = DataType.BYTE_ARRAY)
	private byte[] barcodeImage;

	@DatabaseField(columnName = "lastModified")
	private Date lastModified;

	/**
	 * This returns the stored array itself, so a caller that modifies it also modifies this
	 * entity.
	 */
	public final byte[] getBarcodeImage()
	{
		return barcodeImage;
	}

	/**
	 * True when the code reaches the image's left or right edge (a dark pixel in its first or last
	 * column), so that a white margin must be drawn around it for a scanner. An image that does not
	 * decode needs none.
	 */
	public final boolean needsQuietZone()
	{
		Bitmap bitmap = barcodeImage == null ? null : BitmapFactory.decodeByteArray(barcodeImage, 0, barcodeImage.length);
		if (bitmap == null)
		{
			return false;
		}
		for (int y = 0; y < bitmap.getHeight(); y++)
		{
			for (int x : new int[] { 0, bitmap.getWidth() - 1 })
			{
				int pixel = bitmap.getPixel(x, y);
				if (Color.alpha(pixel) > 127 && Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 384)
				{
					return true;
				}
			}
		}
		return false;
	}

	public final String getIdCard()
	{
		return idCard;
	}

	public final Date getLastModified()
	{
		return lastModified;
	}

	public final void setBarcodeImage(byte[] barcodeImage)
	{
		this.barcodeImage = barcodeImage;
	}

	public final void setIdCard(String idCard)
	{
		this.idCard = idCard;
	}

	public final void setLastModified(Date lastModified)
	{
		this.lastModified = lastModified;
	}

	public static final class Companion
	{
	}

	static
	{
		new Companion();
	}
}
