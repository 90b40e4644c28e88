/*
 * Runs the mod end to end against the stub server. Each test starts a server in its own temporary
 * folder, loading the mod from target/classes, then feeds console lines through type. It checks
 * both the chat the server printed and the rows left in config/Ingot/accounts.db. type captures
 * chat by swapping System.out for a buffer while the lines run. query, execute and balance each
 * open their own SQLite connection to the database the mod writes, so they see its committed state
 * between commands.
 */
package com.ralvenia.ingot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import net.minecraft.server.MinecraftServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the mod the way the host does: a server started in a fresh folder, players joining and
 * commands typed at the console.
 */
public class IngotTest {
	/**
	 * A fixed UUID passed on join lines so Alice can rejoin under another name as the same player;
	 * a join without a UUID gets one derived from the name by the server.
	 */
	private static final String ALICE = "00000000-0000-0000-0000-00000000a11c";

	/**
	 * JUnit makes and deletes a new folder for each test, so every test starts with no config file
	 * and no database.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private MinecraftServer server;

	@Before
	public void start() throws Exception {
		// start has already run the preinit, init and server-starting events when it returns, so
		// the config file, tables and commands exist before any test body runs.
		server = MinecraftServer.start(folder.getRoot(), new File("target/classes"));
	}

	/** Types the console lines and returns what the server printed meanwhile. */
	private String type(String... lines) throws UnsupportedEncodingException {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush and UTF-8 on both ends keep the § colour codes intact in the returned text;
		// the finally block restores the console even if a line throws.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			for (String line : lines) {
				server.handleLine(line);
			}
		} finally {
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}

	private Connection connect() throws SQLException {
		// This must be the same file the mod's Database uses; a wrong path would open a new, empty
		// SQLite database and the queries would find no tables.
		return DriverManager.getConnection("jdbc:sqlite:" + new File(folder.getRoot(), "config/Ingot/accounts.db"));
	}

	/** The first column of the query's first row in accounts.db. */
	private String query(String sql, String value) throws SQLException {
		// query binds exactly one parameter, so every SQL passed to it needs exactly one
		// placeholder.
		try (Connection c = connect(); PreparedStatement stmt = c.prepareStatement(sql)) {
			stmt.setString(1, value);
			ResultSet rs = stmt.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	private void execute(String sql) throws SQLException {
		try (Connection c = connect(); Statement stmt = c.createStatement()) {
			stmt.executeUpdate(sql);
		}
	}

	private String balance(String name) throws SQLException {
		// Joins the two tables on UUID, so a balance is found by the player's current stored name;
		// SQLite returns the ACCOUNT value as text such as 10.0.
		return query("SELECT ACCOUNT from ACCOUNTS, PLAYERS where PLAYERID = UUID and NAME = ?", name);
	}

	@Test
	public void startWritesConfigExtractsDriverCreatesTablesAndRegistersCommands() throws Exception {
		Path config = folder.getRoot().toPath().resolve("config/ingot.cfg");
		String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("[Custom Currency]") && text.contains("Prefix=$") && text.contains("Currency Name=dollars"));
		assertTrue(new File(folder.getRoot(), "config/Ingot/" + Database.driverFile).isFile());
		// count(*) is 2 only when both tables exist; PLAYERS goes in as the parameter because
		// query always binds one.
		assertEquals("2", query("SELECT count(*) from sqlite_master where name in ('ACCOUNTS', ?)", "PLAYERS"));

		// /ingot is reached in ingotGivesTheVersion.
		assertEquals("[Server] " + Chat.noConsole + "\n[Server] " + Chat.noConsole + "\n[Server] " + Chat.noConsole + "\n",
				type("/pay", "/balance", "/bal"));
	}

	@Test
	public void joinAddsPlayerWithStartingBalanceAndRejoinUnderNewNameIsFoundByNewNameOnly() throws Exception {
		type("join Alice " + ALICE);
		assertEquals("Alice", query("SELECT NAME from PLAYERS where UUID = ?", ALICE));
		assertEquals("10.0", balance("Alice"));

		// Alicia rejoins with Alice's UUID, which renames the stored row, so Bob finds Alicia and
		// not Alice. The last join repeats an unchanged name to check that the existing balance is
		// found rather than a second row added.
		String out = type("leave Alice", "join Alicia " + ALICE, "join Bob", "Bob /balance Alicia", "Bob /balance Alice",
				"leave Alicia", "join Alicia " + ALICE);
		assertTrue(out, out.contains("[Bob] §aBalance for Alicia: $10.0 dollars\n[Bob] " + Chat.playerNotFound + "\n"));
		assertTrue(out, out.endsWith("Alicia joined the game\nBalance found for Alicia at 10.0\n"));
		// One row for the UUID shows that the rename updated the existing row instead of inserting
		// a new one.
		assertEquals("1", query("SELECT count(*) from PLAYERS where UUID = ?", ALICE));
	}

	@Test
	public void balanceForOneselfAndForAnotherPlayer() throws Exception {
		// The console's sender is the server, which passes every permission check, so set works
		// here without op.
		type("join Alice", "join Bob", "/ingot set Bob 3");
		assertEquals("[Alice] §aBalance for Alice: $10.0 dollars\n[Alice] §aBalance for Bob: $3.0 dollars\n",
				type("Alice /balance", "Alice /bal Bob"));
	}

	@Test
	public void payMovesTheAmountAndTellsBoth() throws Exception {
		type("join Alice", "join Bob");
		// Alice starts at 10.0 and sends 4, leaving 6.0; Bob goes from 10.0 to 14.0.
		String out = type("Alice /pay Bob 4");
		assertTrue(out, out.contains("[Alice] §aYou sent $4.0 dollars to Bob\n§aYour new balance is $6.0 dollars\n"
				+ "[Bob] §aYou received $4.0 dollars from Alice\n§aYour new balance is $14.0 dollars\n"));
		assertEquals("6.0", balance("Alice"));
		assertEquals("14.0", balance("Bob"));

		// A database error, in reading or in writing Bob's balance, is reported and changes nothing.
		execute("ALTER TABLE ACCOUNTS RENAME TO HIDDEN");
		// With ACCOUNTS renamed, the first balance read fails, so the pay stops at a database
		// error.
		out = type("Alice /pay Bob 2");
		assertTrue(out, out.endsWith("[Alice] " + Chat.databaseError + "\n"));
		execute("ALTER TABLE HIDDEN RENAME TO ACCOUNTS");
		// The trigger aborts any update of the row holding 14, which is Bob's. The pay therefore
		// fails when it writes his balance, and the asserts that follow show Alice's 6.0 was not
		// changed either.
		execute("CREATE TRIGGER failBob BEFORE UPDATE ON ACCOUNTS WHEN OLD.ACCOUNT = 14 BEGIN SELECT RAISE(ABORT, 'failed'); END");
		out = type("Alice /pay Bob 2");
		assertTrue(out, out.endsWith("[Alice] " + Chat.databaseError + "\n"));
		assertEquals("6.0", balance("Alice"));
		assertEquals("14.0", balance("Bob"));
	}

	@Test
	public void ingotGivesTheVersion() throws Exception {
		type("join Alice", "op Alice");
		assertEquals("[Alice] §aIngot Economy version 0.2.0\n§aAuthored by Example Author\n", type("Alice /ingot"));
	}

	@Test
	public void reloadTakesEditedPrefixAndCurrency() throws Exception {
		Path config = folder.getRoot().toPath().resolve("config/ingot.cfg");
		String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
		// Only the two values are changed in the written file. The reload must reread it, so Alice
		// joining afterwards sees 10.0 with the new prefix and currency name.
		Files.write(config, text.replace("Prefix=$", "Prefix=#").replace("Currency Name=dollars", "Currency Name=coins")
				.getBytes(StandardCharsets.UTF_8));
		type("/ingot reload", "join Alice");
		assertEquals("[Alice] §aBalance for Alice: #10.0 coins\n", type("Alice /bal"));
	}

	@Test
	public void setByAnOperatorOnly() throws Exception {
		type("join Alice", "join Bob");
		// Bob is not op, so the host's permission check refuses before the command runs and Alice
		// keeps 10.0.
		assertEquals("[Bob] You do not have permission to use this command.\n", type("Bob /ingot set Alice 25"));
		assertEquals("10.0", balance("Alice"));

		// op sets the flag that the stub player returns from its permission check, so the same
		// line now succeeds.
		String out = type("op Bob", "Bob /ingot set Alice 25");
		assertTrue(out, out.endsWith("[Bob] §aYou set Alice's balance to $25.0 dollars\n[Alice] §aYour balance was set to $25.0 dollars\n"));
		assertEquals("25.0", balance("Alice"));
	}

	@Test
	public void payRefusals() throws Exception {
		type("join Alice", "join Bob");
		// In order: a missing amount, one argument too many, a non-number, a negative amount, an
		// unknown player, 11 against a balance of 10, paying oneself, and the console as sender.
		// None of these moves money.
		assertEquals("[Alice] " + Chat.payInvalidArgs + "\n[Alice] " + Chat.payTooManyArgs + "\n[Alice] " + Chat.payInvalidArgs
				+ "\n[Alice] " + Chat.payInvalidArgs + "\n[Alice] " + Chat.playerNotFound + "\n[Alice] " + Chat.payNotEnough
				+ "\n[Alice] " + Chat.payYourself + "\n[Server] " + Chat.noConsole + "\n",
				type("Alice /pay Bob", "Alice /pay Bob 1 2", "Alice /pay Bob x", "Alice /pay Bob -1", "Alice /pay Carol 1",
						"Alice /pay Bob 11", "Alice /pay Alice 1", "/pay Bob 1"));
		assertEquals("10.0", balance("Alice"));
		assertEquals("10.0", balance("Bob"));
	}

	@Test
	public void balanceRefusals() throws Exception {
		type("join Alice");
		// Two names are refused as invalid arguments, and a console balance lookup is refused even
		// with a name.
		assertEquals("[Alice] " + Chat.balInvalidArgs + "\n[Server] " + Chat.noConsole + "\n",
				type("Alice /balance Alice Bob", "/balance Alice"));
	}

	@Test
	public void ingotRefusals() throws Exception {
		type("join Alice");
		// Zero is refused with noNegative just as a negative amount would be, and pay is not an
		// ingot subcommand, so it gets the usage text.
		assertEquals("[Server] " + Chat.playerNotFound + "\n[Server] " + Chat.notANumber + "\n[Server] " + Chat.noNegative
				+ "\n[Server] " + Chat.ingotUsage + "\n",
				type("/ingot set Carol 5", "/ingot set Alice x", "/ingot set Alice 0", "/ingot pay"));
		assertEquals("10.0", balance("Alice"));
	}
}
