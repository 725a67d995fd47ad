package ec.com.kruger.ftp.common.factory;

import ec.com.kruger.ftp.resources.FTPMessages;
import ec.com.kruger.utilitario.dao.resources.DaoMessagesUtil;

/**
 * <b> Descripción:</b> Interface donde se realizan constantes para la factoría ftp.
 *
 */
public interface FTPFactoryConstantes {

    /**
     * <b> Descripción:</b> contextpath gestor
     *
     */
    public final static String FTP_GESTOR_CONTEXTPATH = FTPMessages.getString("ec.com.kruger.ftp.spring.config.gestor");

    /**
     * <b> Descripción:</b> contextpath servicio
     *
     */
    public final static String FTP_SERVICIO_CONTEXTPATH = FTPMessages.getString("ec.com.kruger.ftp.spring.config.servicio");

    /**
     * <b> Descripción:</b> contextpath transacción
     *
     */
    public final static String FTP_TRANSACCTION_CONTEXTPATH = FTPMessages.getString("ec.com.kruger.ftp.spring.config.transaction");

    /**
     * <b> Descripción:</b> nombre srcFTPServiceTrans
     *
     */
    public final static String FTP_SERVICE = "srcFTPServiceTrans";

    /**
     * <b> Descripción:</b> Contexto de configuración de conexion de datasource
     * en spring.
     *
     */
    public final static String DATASOURCE_CONTEXTPATH = FTPMessages.getString("ec.com.kruger.ftp.commons.contextpath.datasource");

    /**
     * <b> Descripción:</b> Contexto de configuración del sessionFactory
     * en spring.
     *
     */
    public final static String SESSIONFACTORY_CONTEXTPATH = FTPMessages.getString("ec.com.kruger.ftp.spring.config.sessionFactory");

    /**
     * <b>Descripción:</b> ruta de archivo de configuración de spring del
     * dataService para messages dao
     */
    final static String PATH_XML_DAO_DATASERVICE = DaoMessagesUtil
            .getString("ec.com.kruger.utilitario.dao.commons.spring.config");

    /**
     * <b>Descripción:</b> ruta de archivo de configuración de spring de la
     * transaccionalidad (Declerate) para messages dao
     */
    final static String PATH_XML_DAO_TRANSACTION = DaoMessagesUtil
            .getString("ec.com.kruger.utilitario.dao.commons.spring.transaction");

    /**
     * <b> Descripción:</b> Servicio principal de obtención de datos template.
     *
     */
    final static String SERVICE_DATA = "dataService";
}
