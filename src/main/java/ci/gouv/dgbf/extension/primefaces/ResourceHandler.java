/*
 * Resolves Faces view resources, first through the wrapped handler's default lookup and then by
 * searching registered classpath base paths. PATHS is static, so it is shared by every instance
 * and seeded with "/META-INF/views"; addPath appends further bases. When neither lookup finds the
 * name, a warning is logged and null is returned.
 */
package ci.gouv.dgbf.extension.primefaces;

import jakarta.faces.application.ResourceHandlerWrapper;
import jakarta.faces.application.ViewResource;
import jakarta.faces.context.FacesContext;

import java.io.Serializable;
import java.net.URL;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ResourceHandler extends ResourceHandlerWrapper implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger(ResourceHandler.class.getName());

	/**
	 * Insertion order sets search priority, and the set drops duplicate paths.
	 */
	private static final Set<String> PATHS = new LinkedHashSet<>();
	static {
		addPath("/META-INF/views");
	}

	private jakarta.faces.application.ResourceHandler wrapped;

	public ResourceHandler(jakarta.faces.application.ResourceHandler wrapped) {
		this.wrapped = wrapped;
	}

	public static void addPath(String path) {
		PATHS.add(path);
	}

	@Override
	public ViewResource createViewResource(FacesContext context, String resourceName) {
		ViewResource resource = super.createViewResource(context, resourceName);

		if (resource == null) {
			// Fall back to the registered classpath base paths, first match wins
			for (String customBasePath : PATHS) {
				// Plain concatenation, so resourceName needs a leading slash: "/META-INF/views" +
				// "/page.xhtml" gives "/META-INF/views/page.xhtml", while "page.xhtml" gives
				// "/META-INF/viewspage.xhtml".
				URL url = getClass().getResource(customBasePath + resourceName);

				if (url == null) {
					continue;
				}

				resource = new ViewResource() {
					@Override
					public URL getURL() {
						return url;
					}
				};

				break;
			}
		}

		// Null here means both the default lookup and every registered path missed.
		if (resource == null) {
			LOGGER.log(Level.WARNING, String.format("Resource named <<%s>> not found", resourceName));
		}

		return resource;
	}

	@Override
	public jakarta.faces.application.ResourceHandler getWrapped() {
		return wrapped;
	}

}
