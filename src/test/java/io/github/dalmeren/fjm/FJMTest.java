/*
 * Runs the plugin on the test Server: each run call builds a Server over a temporary plugins
 * folder, loads the plugin from the test classpath's plugin.yml, plays the script lines and
 * returns all output so far. Server.run routes "join X" as a join, "op X" as granting op, "X /cmd"
 * as a command from player X, and other lines as console commands.
 */
package io.github.dalmeren.fjm;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.player.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class FJMTest {
	@Rule public TemporaryFolder plugins = new TemporaryFolder();

	ByteArrayOutputStream out = new ByteArrayOutputStream();

	String run(String lines) throws Exception {
		Server server = new Server(plugins.getRoot(), new PrintStream(out, true, "UTF-8"));
		server.load(getClass().getClassLoader());
		server.run(new BufferedReader(new StringReader(lines)));
		return out.toString("UTF-8");
	}

	/**
	 * The second run reloads from the same folder, and saveDefaultConfig keeps an existing
	 * config.yml, so the edited values are the ones read.
	 */
	@Test public void loadKeepsEditedConfigForNew() throws Exception {
		run("");
		Path config = plugins.getRoot().toPath().resolve("FJM/config.yml");
		Files.write(config, new String(Files.readAllBytes(config)).replace("false", "true").replace("Have fun!", "disable").replaceFirst("DISABLE", "Two").getBytes());
		assertEquals("[FirstJoinMessages] You must be a player to use this command.\nB> §e§6Welcome B to MC!\nB> §eTwo\nB> §cUsage: /new\n", run("new\nB /new\nB /new x"));
	}

	@Test public void firstJoin() throws Exception {
		assertTrue(run("join A\njoin B").endsWith("B> §eB joined the game.\nA> §a[FirstJoinMessages] §dPlease welcome B to the server.\nB> §6Welcome B to MC!\nB> Have fun!\n"));
	}

	@Test public void returningJoin() throws Exception {
		run("join A\njoin A");
		Player a = new Player("A");
		a.playedBefore = true;
		// a is not the server's A, but its messages still reach out through Bukkit.getServer(),
		// the server the last run built.
		new FJM().onPlayerJoinEvent(new PlayerJoinEvent(a, null));
		assertTrue(out.toString("UTF-8").endsWith("A> §eA joined the game.\nA> §dWelcome back, A!\nA> §dWelcome back, A!\n"));
	}

	@Test public void fakejoin() throws Exception {
		// B never joins, so broadcasts reach only the console and print without a "B> " prefix.
		assertEquals("B> /fakejoin (Player)\n§eB joined the game.\n§eC joined the game.\nB> §a[FakeJoin] §cUsage: /fakejoin (Player)\n/fakejoin (Player)\n",
			run("B /fakejoin\nop B\nB /fakejoin\nB /FakeJoin C\nB /fakejoin a b\nfakejoin"));
	}

	@Test public void fakequit() throws Exception {
		assertEquals("B> /fakequit (Player)\n§eB left the game.\n§eC left the game.\nB> §a[FakeJoin] §cUsage: /fakequit (Player)\n/fakequit (Player)\n",
			run("B /fakequit\nop B\nB /fakequit\nfakequit C\nB /fakequit a b\nfakequit"));
	}
}
