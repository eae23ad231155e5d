/*
 * Tests run the plug-in named in plugin.yml on the Bukkit console stub, which prints every reply
 * to System.out. Each test gets a fresh server and output buffer, dispatches commands and checks
 * what was printed, and the saves helper waits for the plug-in's scheduled saves to finish.
 */
package me.brabevel.bas;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MainTest {

	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private Bukkit server;

	@Before
	public void start() throws Exception {
		// Autoflush sends each println from the stub's sendMessage straight into the buffer that
		// the assertions read.
		System.setOut(new PrintStream(console, true));
		server = new Bukkit();
	}

	@After
	public void stop() {
		// Stops the scheduler thread so the repeating save task does not outlive the test.
		server.getScheduler().shutdownNow();
	}

	// Finished saves, once there are count or five seconds have passed.
	private int saves(int count) throws InterruptedException {
		int saves;
		// The limit of -1 keeps the trailing empty piece, so the number of pieces minus one counts
		// the matches: two finished saves give three pieces.
		for (int i = 0; (saves = console.toString().split("autosave.\n", -1).length - 1) < count && i < 100; i++) {
			Thread.sleep(50);
		}
		return saves;
	}

	private void assertReply(String command, String reply) {
		server.dispatchCommand(server, command);
		assertTrue(console.toString().contains(reply + "\n"));
	}

	@Test
	public void enableSavesAtOnce() throws Exception {
		assertEquals(1, saves(1));
		assertTrue(console.toString().contains("few seconds.\nSaved the game\n"));
	}

	@Test
	public void consoleStopsAndStartsSaves() throws Exception {
		saves(1);
		assertReply("startsave", "Autosaves already running!");
		assertReply("disablesave", "Stopped autosave");
		// Cancelled tasks leave the stub's queue, so an empty queue means the repeating save was
		// cancelled.
		assertTrue(server.getScheduler().getQueue().isEmpty());
		assertReply("disablesave", "Autosaves already stopped");
		assertReply("startsave", "Started autosave");
		assertEquals(2, saves(2));
	}

	@Test
	public void refusalsSendUsage() throws Exception {
		saves(1);
		StringBuilder said = new StringBuilder();
		CommandSender player = new CommandSender() {
			public void sendMessage(String message) {
				said.append(message + "\n");
			}

			public boolean hasPermission(String name) {
				return false;
			}
		};
		server.dispatchCommand(player, "startsave");
		server.dispatchCommand(player, "disablesave");
		server.dispatchCommand(player, "startsave now");
		String refusal = ChatColor.RED + "You dont have permission to use this command.\n";
		// A refused command gets the red refusal and then its usage, while startsave with an
		// argument gets only the usage.
		assertEquals(refusal + "/startsave\n" + refusal + "/disablesave\n/startsave\n", said.toString());
	}
}
