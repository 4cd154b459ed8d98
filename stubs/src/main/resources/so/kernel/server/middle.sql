-- Data of the server stand-in (the "Middle" layer): the system's accounts, its users, their
-- sessions and the operations done in them.
CREATE TABLE accounts (id INT PRIMARY KEY, login VARCHAR(25), full_name VARCHAR(80));
CREATE TABLE users (id INT PRIMARY KEY, login VARCHAR(25), full_name VARCHAR(80));
CREATE TABLE sessions (user_id INT, login_time TIMESTAMP, logout_time TIMESTAMP, client_ip VARCHAR(15));
CREATE TABLE operations (user_id INT, module VARCHAR(40), operation VARCHAR(40),
  start_time TIMESTAMP, end_time TIMESTAMP, end_state INT);

INSERT INTO accounts VALUES (1, 'admin', 'System Administrator'), (2, 'jsmith', 'John Smith'),
  (3, 'mdupont', 'Marie Dupont'), (4, 'akone', 'Amadou Kone'), (5, 'lrossi', 'Luca Rossi'),
  (6, 'nclerk', 'Nadia Clerk'), (7, 'oaudit', 'Omar Audit');
-- accounts 6 and 7 are not users yet: "add users" (3039) adds them
INSERT INTO users SELECT * FROM accounts WHERE id <= 5;

INSERT INTO sessions VALUES
  (2, '2026-11-02 08:00:00', '2026-11-02 12:30:00', '10.2.0.21'),
  (3, '2026-11-02 09:00:00', '2026-11-02 17:00:00', '10.2.0.22'),
  (4, '2026-11-02 10:00:00', '2026-11-02 11:00:00', '10.3.0.5'),
  (6, '2026-11-02 10:30:00', '2026-11-02 15:00:00', '10.4.0.9'),
  (2, '2026-11-03 08:15:00', NULL, '10.2.0.21'),
  (5, '2026-11-03 09:30:00', NULL, '10.3.0.7'),
  (7, '2026-11-03 11:00:00', NULL, '10.4.0.10');
-- 540 older sessions of the users, from September 2026 on
INSERT INTO sessions SELECT MOD(X, 5) + 1, DATEADD('MINUTE', X * 97, TIMESTAMP '2026-09-01 07:00:00'),
  DATEADD('MINUTE', X * 97 + 30 + MOD(X * 37, 240), TIMESTAMP '2026-09-01 07:00:00'),
  '10.1.' || MOD(X, 4) || '.' || (MOD(X, 200) + 1) FROM SYSTEM_RANGE(1, 540);

-- end states: 128 success, 64 canceled, 2 in progress (no end yet), others errors
INSERT INTO operations VALUES
  (2, 'Declaration', 'Save declaration', '2026-11-02 08:05:00', '2026-11-02 08:07:00', 128),
  (2, 'Declaration', 'Cancel declaration', '2026-11-02 08:20:00', '2026-11-02 08:21:00', 64),
  (2, 'Payment', 'Assess declaration', '2026-11-02 09:00:00', NULL, 2),
  (2, 'Payment', 'Print receipt', '2026-11-02 10:00:00', '2026-11-02 10:01:00', 13),
  (2, 'Manifest', 'Open manifest', '2026-11-02 13:00:00', '2026-11-02 13:05:00', 128),
  (2, 'Manifest', 'Search manifest', '2026-11-03 08:30:00', NULL, 2),
  (3, 'Declaration', 'Save declaration', '2026-11-02 09:10:00', '2026-11-02 09:12:00', 128);
