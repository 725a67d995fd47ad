/*
 * Sustituto de stubs/: reemplaza el DataService del marco de acceso a datos corporativo.
 */
package ec.com.kruger.utilitario.dao.commons.service;

import ec.com.kruger.utilitario.dao.commons.gestor.DataGestor;

/**
 * Servicio de consulta que pasa cada llamada al DataGestor que se le da.
 */
public class DataService {

	private DataGestor dataGestor;

	public void setDataGestor(DataGestor dataGestor) {
		this.dataGestor = dataGestor;
	}

	public <T> T findUnique(T plantilla) throws IllegalAccessException {
		return dataGestor.findUnique(plantilla);
	}
}
