package gov.lanletia.util.velocity;

import java.io.StringWriter;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * Holds the text of a Velocity template and fills it with params.
 */
public class TemplateWriter {

	private static final VelocityEngine ENGINE = new VelocityEngine();

	static {
		ENGINE.init();
	}

	private final String template;

	public TemplateWriter(String template) {
		this.template = template;
	}

	/**
	 * Returns the template text with its references replaced by the values in params.
	 */
	public String process(Map<String, Object> params) {
		StringWriter out = new StringWriter();
		ENGINE.evaluate(new VelocityContext(params), out, TemplateWriter.class.getSimpleName(), template);
		return out.toString();
	}

}
