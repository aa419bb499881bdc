// Stand-in for an outside type that is not available: an unchecked exception passed on unchanged.
package shared.runtime;

public class PassThroughException extends RuntimeException {
}
