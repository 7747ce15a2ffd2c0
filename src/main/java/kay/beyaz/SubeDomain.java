/*
 * Holds one branch's name, address, phones, fax, e-mail and coordinates as plain strings behind
 * getters and setters, with toString reduced to the name so a list of branches reads as a list of
 * names.
 */
package kay.beyaz;

/**
 * One branch of the company, as AdresBilgisiAl2 returns it. Fields the service leaves empty stay
 * null.
 */
public class SubeDomain {
	private String sube;
	private String adres;
	private String telefon;
	private String gsm;
	private String fax;
	private String email;
	/**
	 * Coordinates are kept as text, so a caller must parse them before using them as numbers, and
	 * an empty or null value means the branch has none.
	 */
	private String koordinatX;
	private String koordinatY;

	public String getSube() {
		return sube;
	}

	public void setSube(String sube) {
		this.sube = sube;
	}

	public String getAdres() {
		return adres;
	}

	public void setAdres(String adres) {
		this.adres = adres;
	}

	public String getTelefon() {
		return telefon;
	}

	public void setTelefon(String telefon) {
		this.telefon = telefon;
	}

	public void setGsm(String gsm) {
		this.gsm = gsm;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getKoordinatX() {
		return koordinatX;
	}

	public void setKoordinatX(String koordinatX) {
		this.koordinatX = koordinatX;
	}

	public String getKoordinatY() {
		return koordinatY;
	}

	public void setKoordinatY(String koordinatY) {
		this.koordinatY = koordinatY;
	}

	/**
	 * Returns only the branch name, since Utils lists the branches by splitting the list's
	 * toString.
	 */
	@Override
	public String toString() {
		// Returns null when setSube was never called.
		return sube;
	}
}
