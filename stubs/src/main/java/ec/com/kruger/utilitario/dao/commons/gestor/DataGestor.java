/*
 * Sustituto de stubs/: reemplaza el DataGestor del marco de acceso a datos corporativo. Guarda
 * las entidades en memoria, sin base de datos.
 */
package ec.com.kruger.utilitario.dao.commons.gestor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Gestor de entidades en memoria.
 */
public class DataGestor {

	private final List<Object> entidades = new ArrayList<>();

	/** Ultimo secuencial entregado por clase de entidad. */
	private final Map<Class<?>, Integer> secuenciales = new HashMap<>();

	/**
	 * Guarda la entidad y da a cada campo Integer nulo de su id cuyo nombre empieza con
	 * secuencial el siguiente numero del contador de la clase de la entidad.
	 */
	public synchronized void create(Object entidad) throws IllegalAccessException {
		Field campoId = buscarCampo(entidad.getClass(), "id");
		Object id = campoId == null ? null : campoId.get(entidad);
		if (id != null) {
			for (Field campo : campos(id.getClass())) {
				if (campo.getName().startsWith("secuencial") && campo.getType() == Integer.class && campo.get(id) == null) {
					Integer siguiente = secuenciales.getOrDefault(entidad.getClass(), 0) + 1;
					secuenciales.put(entidad.getClass(), siguiente);
					campo.set(id, siguiente);
				}
			}
		}
		entidades.add(entidad);
	}

	/**
	 * Devuelve la unica entidad guardada de la clase de la plantilla cuyos valores son iguales a
	 * los valores no nulos de la plantilla, o null si ninguna coincide.
	 */
	@SuppressWarnings("unchecked")
	public synchronized <T> T findUnique(T plantilla) throws IllegalAccessException {
		T encontrada = null;
		for (Object entidad : entidades) {
			if (entidad.getClass() == plantilla.getClass() && coincide(plantilla, entidad)) {
				if (encontrada != null) {
					throw new IllegalStateException("Mas de una entidad coincide con la plantilla " + plantilla.getClass().getName());
				}
				encontrada = (T) entidad;
			}
		}
		return encontrada;
	}

	/**
	 * Compara los valores no nulos de la plantilla, entrando en los objetos anidados; un objeto
	 * anidado sin valores no restringe nada.
	 */
	private boolean coincide(Object plantilla, Object entidad) throws IllegalAccessException {
		for (Field campo : campos(plantilla.getClass())) {
			Object valor = campo.get(plantilla);
			Object valorEntidad = entidad == null ? null : campo.get(entidad);
			if (valor == null) {
				continue;
			}
			boolean simple = valor.getClass().isArray() || valor.getClass().getName().startsWith("java.");
			if (simple ? !Objects.deepEquals(valor, valorEntidad) : !coincide(valor, valorEntidad)) {
				return false;
			}
		}
		return true;
	}

	private static List<Field> campos(Class<?> clase) {
		List<Field> campos = new ArrayList<>();
		for (Class<?> actual = clase; actual != null && actual != Object.class; actual = actual.getSuperclass()) {
			for (Field campo : actual.getDeclaredFields()) {
				if (!Modifier.isStatic(campo.getModifiers())) {
					campo.setAccessible(true);
					campos.add(campo);
				}
			}
		}
		return campos;
	}

	private static Field buscarCampo(Class<?> clase, String nombre) {
		for (Field campo : campos(clase)) {
			if (campo.getName().equals(nombre)) {
				return campo;
			}
		}
		return null;
	}
}
