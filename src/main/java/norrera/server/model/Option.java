/*
 * Declares no fields or methods, so an instance carries no data.
 */
package norrera.server.model;

public class Option {
}
