/*
 * Declares an empty generic interface that ExportStatusHolder implements.
 */
package app.backup.image;

public interface StreamTarget<T> {

}
