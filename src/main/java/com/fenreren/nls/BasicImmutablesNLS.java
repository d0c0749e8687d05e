package com.fenreren.nls;

public class BasicImmutablesNLS extends NLS {
	
	/**
	 * Create a new instance using the given header.
	 * @param header The header data for this instance.
	 */
	public BasicImmutablesNLS(String header) {
		throw new RuntimeException();
	}
	/* (non-Javadoc)
	 * @see com.fenreren.nls.NLS#getAvailableLocales()
	 */
	@Override
	public String[] getAvailableLocales() {
		throw new RuntimeException();
	}
	/* (non-Javadoc)
	 * @see com.fenreren.nls.NLS#getDisplayName(java.lang.String)
	 */
	@Override
	public String getDisplayName(String locale) {
		throw new RuntimeException();
	}
	/* (non-Javadoc)
	 * @see com.fenreren.nls.NLS#setCurrentLocale(java.lang.String)
	 */
	@Override
	public void setCurrentLocale(String locale) {
		throw new RuntimeException();
	}
	/* (non-Javadoc)
	 * @see com.fenreren.nls.NLS#getCurrentLocale()
	 */
	@Override
	public String getCurrentLocale() {
		throw new RuntimeException();
	}
	/* (non-Javadoc)
	 * @see com.fenreren.nls.NLS#getMessage(int)
	 */
	@Override
	public String getMessage(int messageID) {
		throw new RuntimeException();
	}
	/* (non-Javadoc)
	 * @see com.fenreren.nls.NLS#getMessage(int, java.lang.String)
	 */
	@Override
	public String getMessage(int messageID, String locale) {
		throw new RuntimeException();
	}

}
