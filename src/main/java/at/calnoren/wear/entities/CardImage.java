/*
 * Holds image bytes together with a numeric id and the id of a front image, and equality depends
 * on the id alone.
 */
package at.calnoren.wear.entities;

public class CardImage {
	private byte[] image;
	private int id;
	private String idFrontImage;

	public CardImage(byte[] image, int id, String displayIdFrontImage) {
		this.image = image;
		this.id = id;
		this.idFrontImage = displayIdFrontImage;
	}

	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIdFrontImage() {
		return idFrontImage;
	}

	public void setCardIdFrontImage(String cardIdFrontImage) {
		this.idFrontImage = cardIdFrontImage;
	}

	/**
	 * Two images are equal when their ids match, whatever their bytes or front id; hashCode
	 * returns that same id, so the two agree.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		CardImage image = (CardImage) o;

		if (id != image.getId()) return false;

		return true;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return "Id: " + id + " Cardlogo " + image + " front id: " + idFrontImage;
	}
}
