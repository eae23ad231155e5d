// Stand-in for Bukkit's API: a console server, which may do anything, for the plug-in that plugin.yml names.
package org.bukkit;

import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Bukkit implements CommandSender {

	static Bukkit server;
	final BukkitScheduler scheduler = new BukkitScheduler();
	final Map<String, Map<String, String>> commands;
	final JavaPlugin plugin;

	public Bukkit() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map) description.get("commands");
		server = this;
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		new Bukkit();
		Scanner in = new Scanner(System.in);
		String line;
		while (in.hasNextLine() && !(line = in.nextLine()).equals("stop")) {
			server.dispatchCommand(server, line);
		}
		server.plugin.onDisable();
		server.scheduler.shutdownNow();
	}

	public static Bukkit getServer() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return server;
	}

	// No players are online.
	public static void broadcastMessage(String message) {
		server.sendMessage(message);
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] args = commandLine.split(" ");
		String label = args[0];
		Map<String, String> command = commands.get(label);
		// Answers save-all with a fixed line and saves nothing, unlike Bukkit, which writes the
		// worlds.
		if (label.equals("save-all")) {
			sender.sendMessage("Saved the game");
		} else if (command == null) {
			sender.sendMessage("Unknown command: " + label);
		} else if (!plugin.onCommand(sender, () -> label, label, Arrays.copyOfRange(args, 1, args.length))) {
			sender.sendMessage(command.get("usage").replace("<command>", label));
		}
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	public boolean hasPermission(String name) {
		return true;
	}
}
