/*
 * Checks how ResourceHandler resolves view resources: the wrapped application handler answers
 * first, then view folders on the classpath are searched, and null comes back when neither has the
 * name. Paths added with the static addPath are searched in the order they were added.
 */
package ci.gouv.dgbf.extension.primefaces;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.faces.application.ResourceHandlerWrapper;
import jakarta.faces.application.ViewResource;
import jakarta.faces.context.FacesContext;

import java.net.URL;

import org.junit.jupiter.api.Test;

class ResourceHandlerTest {
	/**
	 * Only ever compared by identity, so its null URL is never read.
	 */
	private static final ViewResource APP = new ViewResource() {
		@Override
		public URL getURL() {
			return null;
		}
	};

	// Created as Faces does, wrapping the application's handler, which only holds /app.xhtml
	private final ResourceHandler handler = new ResourceHandler(new ResourceHandlerWrapper(null) {
		@Override
		public ViewResource createViewResource(FacesContext context, String resourceName) {
			// The wrapped handler finds "/app.xhtml" and nothing else.
			return "/app.xhtml".equals(resourceName) ? APP : null;
		}
	});

	/**
	 * Throws NullPointerException when no resource is found, so use it only for names expected to
	 * resolve.
	 */
	private String url(String resourceName) {
		return handler.createViewResource(null, resourceName).getURL().toString();
	}

	@Test
	void wrappedHandlerFirstThenViewsElseNull() {
		assertSame(APP, handler.createViewResource(null, "/app.xhtml"));
		assertTrue(url("/both.xhtml").endsWith("/META-INF/views/both.xhtml"));
		assertNull(handler.createViewResource(null, "/missing.xhtml"));
	}

	@Test
	void addedPathsTriedInOrderAdded() {
		ResourceHandler.addPath("/extra");
		ResourceHandler.addPath("/META-INF/views");
		// "/extra" was added first, so extra.xhtml is found there.
		assertTrue(url("/extra.xhtml").endsWith("/extra/extra.xhtml"));
		assertTrue(url("/both.xhtml").endsWith("/META-INF/views/both.xhtml"));
	}
}
