/*
 * Exposes configuration values read through FTPMessages. Each public final field is loaded once,
 * when the single shared instance is built during class initialization, and callers read them
 * through getInstancia().
 */
package ec.com.kruger.ftp.common;

import ec.com.kruger.ftp.resources.FTPMessages;

/**
 * Clase de constantes para la librería ftp
 */
public class FTPConstantes {

    /**
     * Instancia única de la clase.
     */
    private static final FTPConstantes INSTANCIA = new FTPConstantes();

    /**
     * <b>Descripción: </b> constantes para configuración
     */
    public final Integer CODIGO_CATALOGO_TIPO = FTPMessages
            .getInteger("codigo.catalogo.tipo");

    /**
     * This is the catalog value that FTPGestor stores as a detail row's result when a send
     * succeeds, paired with CODIGO_CATALOGO_TIPO.
     */
    public final String CODIGO_ESTADO_ENVIADO = FTPMessages.getString("codigo.catalogo.valor.enviado");

    public final String CODIGO_ESTADO_NO_ENVIADO =FTPMessages.getString("codigo.catalogo.valor.no.enviado");

    public final String ESTADO_ACTIVO_LITERAL = FTPMessages.getString("codigo.estado.activo.literal");

    public final String ESTADO_INACTIVO_LITERAL = FTPMessages.getString("codigo.estado.inactivo.literal");

    /**
     * A configuration's estado is compared case-insensitively with this value to choose between
     * the active and inactive literals.
     */
    public final String ESTADO_ACTIVO_NUMERICO = FTPMessages.getString("codigo.estado.activo.numerico");

    public final String ESTADO_INACTIVO_NUMERICO = FTPMessages.getString("codigo.estado.inactivo.numerico");

    public final Integer DEFAULT_CODIGO_COMPANIA = FTPMessages.getInteger("codigo.compania.default");

    /**
     * <b>Descripción: </b>Obtiene la unica instancia para la clase.
     *
     */
    public static FTPConstantes getInstancia(){
        return INSTANCIA;
    }
}
