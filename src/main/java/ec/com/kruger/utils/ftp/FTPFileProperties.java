package ec.com.kruger.utils.ftp;

import java.io.Serializable;

/**
 * Clase que representa las propiedades utilzadas en el proceso de enviar archivos
 *
 */
public class FTPFileProperties implements Serializable{

	/** Defines the deleteSourceFiles */
	private Boolean deleteSourceFiles;

	/**
	 * Creates a new FTPFileProperties object
	 */
	public FTPFileProperties(Boolean deleteSourceFiles) {
		// Held as a Boolean, so null can be stored and kept apart from false.
		this.deleteSourceFiles = deleteSourceFiles; 
	}
	
	/**
	 * GETTER public Boolean deleteSourceFiles
	 * @return
	 */
	public Boolean getDeleteSourceFiles() {
		return deleteSourceFiles;
	}
			
	/**
	 * SETTER public Boolean deleteSourceFiles
	 * @param deleteSourceFiles
	 */
	public void setDeleteSourceFiles(Boolean deleteSourceFiles) {
		this.deleteSourceFiles = deleteSourceFiles;
	}
	
}
