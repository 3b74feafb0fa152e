package unnamed;

/** The settings a work configuration is built from. */
public class ConfigBuilder {
}
