/*
 * Declares a Task with no members, relying only on the interface's defaults.
 */
package app.sdk;

import app.api.Task;

public class EmptyTask implements Task {}
