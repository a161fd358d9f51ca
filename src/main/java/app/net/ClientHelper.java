package app.net;

public class ClientHelper {
}
