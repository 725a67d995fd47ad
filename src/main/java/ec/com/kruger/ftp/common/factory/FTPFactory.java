package ec.com.kruger.ftp.common.factory;

import com.enterprisedt.net.ftp.FTPException;

import ec.com.kruger.ftp.servicio.IFTPService;
import ec.com.kruger.utilitario.dao.commons.constants.DaoFactoryConstants;
import ec.com.kruger.utilitario.dao.commons.service.DataService;
import ec.com.smx.framework.resources.FrameworkMessages;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Factoria para projectos que usan como librería ftp
 */
public final class FTPFactory {

    /**
     * Contexto de spring construido con las rutas de configuración.
     */
    public ApplicationContext ctx = new ClassPathXmlApplicationContext(getConfigLocations());

    /**
     * Instancia única de la clase.
     */
    private static final FTPFactory INSTANCE = new FTPFactory();

    /**
     * Constructor.
     */
    private FTPFactory() {
    }

   
    /**
     * <b>Descripción:</b>Obtiene la unica instancia para la clase.
     *
     */
    public static FTPFactory getInstance() {
        // ctx is built when INSTANCE is constructed during class initialization and loads every
        // configured XML; if that fails, class initialization fails and every later use of this
        // class fails too.
        return INSTANCE;
    }

	/**
	 * <b> Descripción:</b> Método que obtiene un bean del contexto de spring.
	 *
	 * @param bean
	 * @return
	 * @throws FTPException
	 */
    public static Object getBean(String bean) throws FTPException {
        // An unknown bean name raises Spring's unchecked BeansException, not FTPException.
        return INSTANCE.ctx.getBean(bean);
    }

    /**
     * Contrucción de servicio DataService para el uso en librerías.
     *
     * @return DataService el servicio de acceso a información a través de
     * Datasource.
	 * @throws FTPException
     *
     */
    public static DataService getDataService() throws FTPException {
        return (DataService) getBean(FTPFactoryConstantes.SERVICE_DATA);
    }

    /**
     * <b>Descripci\u00F3n:</b> Servicio que se encarga de servicios para FTP
     *
     * @throws FTPException
     *
     */
	public static IFTPService getFTPService() throws FTPException {
		// If the bean under this name is not an IFTPService, the cast throws ClassCastException.
		return (IFTPService) getBean(FTPFactoryConstantes.FTP_SERVICE);
	}

    /**
     * Devuelve todos las rutas de los archivos de configuración de spring.
     *
     * @return configuración de spring, para archivo core
     */
    public String[] getConfigLocations() {
        // Files load in array order, and a later bean definition with the same name overrides an
        // earlier one. This runs from the ctx initializer, before the constructor body.
        return new String[]{
        FTPFactoryConstantes.DATASOURCE_CONTEXTPATH,
        FTPFactoryConstantes.SESSIONFACTORY_CONTEXTPATH,
        FTPFactoryConstantes.FTP_GESTOR_CONTEXTPATH,
        FTPFactoryConstantes.FTP_SERVICIO_CONTEXTPATH,
        FTPFactoryConstantes.FTP_TRANSACCTION_CONTEXTPATH,
        DaoFactoryConstants.TRANSACTION_MANAGER_CONTEXTPATH,
        DaoFactoryConstants.SERVICE_CONTEXTPATH,
        DaoFactoryConstants.SEQUENCE_CONTEXTPATH,
        FrameworkMessages.getString("ec.com.smx.framework.spring.contextpath.sequences")
        };
    }

}
