/*
 * Sustituto de stubs/: reemplaza las constantes de la factoria del marco de acceso a datos
 * corporativo. Todas nombran el unico contexto de spring de los sustitutos.
 */
package ec.com.kruger.utilitario.dao.commons.constants;

/**
 * Rutas de los contextos de spring del acceso a datos.
 */
public interface DaoFactoryConstants {

	String TRANSACTION_MANAGER_CONTEXTPATH = "ec/com/kruger/utilitario/dao/commons/spring/dataContext.xml";

	String SERVICE_CONTEXTPATH = TRANSACTION_MANAGER_CONTEXTPATH;

	String SEQUENCE_CONTEXTPATH = TRANSACTION_MANAGER_CONTEXTPATH;
}
