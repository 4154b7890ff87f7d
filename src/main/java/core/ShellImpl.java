/*
 * Keeps one shell process open and runs batches of commands through it. The constructor tries su
 * and then sh; open keeps a process only once it has echoed its first line within the timeout. run
 * writes a batch and an end marker to stdin and reads stdout up to that marker, so each call gets
 * its own output and the batch's exit code.
 */
package core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import shell.Shell;
import shell.ShellCreationException;
import shell.StreamUtils;

/**
 * One long-lived shell process that runs every command given to it: su, or sh where su can't be
 * started.
 */
public final class ShellImpl extends Shell {

    /**
     * 2 when the shell runs through su, 0 when it is the plain sh.
     */
    public int status;

    /**
     * Both are set only when open succeeds, so a failed su attempt leaves them unset for the sh
     * attempt.
     */
    private Process process;
    private BufferedReader stdout;

    /**
     * @param timeout seconds each shell may take to answer its first command
     * @throws ShellCreationException when neither su nor sh starts
     */
    public ShellImpl(long timeout) {
        try {
            open("su", timeout);
            // Only reached after su has answered; for sh, status keeps its default of 0.
            status = 2;
            synchronized (RootState.class) {
                RootState.status = status;
            }
        } catch (Exception suFailed) {
            try {
                // Reached on any su failure: a binary that can't start, no "started" line, or the
                // timeout.
                open("sh", timeout);
            } catch (Exception e) {
                throw new ShellCreationException(e);
            }
        }
    }

    private void open(String command, long timeout) throws Exception {
        final Process started = new ProcessBuilder(command).start();
        final BufferedReader reader = new BufferedReader(new InputStreamReader(started.getInputStream(), StandardCharsets.UTF_8));
        try {
            // A refused su exits at once and a hanging one is cut off at the timeout.
            started.getOutputStream().write("echo started\n".getBytes(StandardCharsets.UTF_8));
            started.getOutputStream().flush();
            // readLine runs on Shell.executor so that get can give up after timeout seconds. A
            // null line at end of stream, or any other line, also counts as a failed start.
            if (!"started".equals(Shell.executor.submit(reader::readLine).get(timeout, TimeUnit.SECONDS))) {
                throw new IOException(command + " did not start");
            }
        } catch (Exception e) {
            // Destroys the process before rethrowing, so the failed attempt does not stay running.
            started.destroy();
            throw e;
        }
        process = started;
        stdout = reader;
    }

    /**
     * Runs the commands, then reads their output up to an end marker that carries the exit code of
     * the last one. Callers take turns, so their commands and outputs never mix.
     *
     * @return the result; its exit code is -1 when the shell is gone
     */
    public synchronized ShellResult run(String... commands) {
        // A random marker is unlikely to appear in real output, so the first line that contains it
        // ends this batch.
        final String marker = UUID.randomUUID().toString();
        final List<String> output = new ArrayList<>();
        int exitCode = -1;
        try {
            // Error output is not part of the result; what earlier commands left there is dropped.
            StreamUtils.drain(process.getErrorStream());
            final OutputStream stdin = process.getOutputStream();
            for (String command : commands) {
                stdin.write((command + "\n").getBytes(StandardCharsets.UTF_8));
            }
            // $? expands to the exit status of the last command written; for example, a failing
            // final command yields "<marker> 1".
            stdin.write(("echo " + marker + " $?\n").getBytes(StandardCharsets.UTF_8));
            stdin.flush();
            String line;
            // A null line means the shell ended before the marker was read, so exitCode stays -1.
            while ((line = stdout.readLine()) != null) {
                final int at = line.indexOf(marker);
                if (at < 0) {
                    output.add(line);
                    continue;
                }
                // Output that did not end with a newline shares its line with the marker.
                if (at > 0) {
                    output.add(line.substring(0, at));
                }
                // For example, printf abc leaves the line "abc<marker> 0": at is 3, "abc" is kept,
                // and the exit code parses as 0.
                exitCode = Integer.parseInt(line.substring(at + marker.length()).trim());
                break;
            }
        } catch (IOException ignored) {
        }
        return new ShellResult(exitCode, output);
    }

    @Override
    public void close() {
        process.destroy();
    }

}
