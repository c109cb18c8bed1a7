/*
 * Stand-in for the SEFAZ web services, written for runs and tests on this machine only.
 * This file: the five services. Each reads the request element (inside nfeDadosMsg) and answers
 * the ret* element, computed from the request and the state in Base, in the environment (tpAmb)
 * of the request.
 */
package br.gov.sefaz.standin;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/** NfeStatusServico2, NfeConsulta2, NfeConsultaDest, NfeDownloadNF and RecepcaoEvento. */
final class Servicos {

	static final String VER_APLIC = "SEFAZ-STANDIN_1.00";
	private static final ZoneOffset FUSO = ZoneOffset.of("-03:00");
	private static final DateTimeFormatter DATA_HORA = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
	private static final int MAX_RESUMOS = 50;
	private static final int MAX_DOWNLOAD = 10;
	private static final int MAX_EVENTOS = 20;
	private static final Map<String, String> MANIFESTACOES = Map.of(
			"210200", "Confirmacao da Operacao",
			"210210", "Ciencia da Operacao",
			"210220", "Desconhecimento da Operacao",
			"210240", "Operacao nao Realizada");

	private final Base base;
	private final long[] tempos = new long[20];
	private int atendidas;

	Servicos(Base base) {
		this.base = base;
	}

	static String agora() {
		return OffsetDateTime.now(FUSO).format(DATA_HORA);
	}

	private static String abre(String raiz, String versao) {
		return "<" + raiz + " xmlns=\"" + Xml.NS_NFE + "\" versao=\"" + Xml.esc(versao) + "\">";
	}

	/** Keeps the time of the last requests, for tMed. */
	synchronized void registraTempo(long ms) {
		tempos[atendidas++ % tempos.length] = ms;
	}

	/** Mean answer time of the last requests, in whole seconds (at least 1). */
	private synchronized String tMed() {
		int n = Math.min(atendidas, tempos.length);
		long soma = 0;
		for (int i = 0; i < n; i++) {
			soma += tempos[i];
		}
		long media = n == 0 ? 0 : soma / n;
		return String.valueOf(Math.max(1, (media + 999) / 1000));
	}

	// ---------------------------------------------------------------- NfeStatusServico2

	String status(Element req) {
		String versao = req.getAttribute("versao");
		String tpAmb = Xml.texto(req, "tpAmb");
		String cUF = Xml.texto(req, "cUF");
		String[] r;
		if (!"2.00".equals(versao)) {
			r = new String[] {"239", "Rejeicao: Cabecalho - Versao do arquivo XML nao suportada"};
		} else if (!"STATUS".equals(Xml.texto(req, "xServ")) || !ambiente(tpAmb) || cUF == null || !cUF.matches("\\d{2}")) {
			r = new String[] {"215", "Rejeicao: Falha no schema XML"};
		} else {
			// The service is always reported in operation: this stub never answers 108 or 109
			// (service paused), which the SEFAZ status service can return.
			r = new String[] {"107", "Servico em Operacao"};
		}
		StringBuilder b = new StringBuilder(abre("retConsStatServ", "2.00"));
		Xml.tag(b, "tpAmb", tpAmb);
		Xml.tag(b, "verAplic", VER_APLIC);
		Xml.tag(b, "cStat", r[0]);
		Xml.tag(b, "xMotivo", r[1]);
		Xml.tag(b, "cUF", cUF);
		Xml.tag(b, "dhRecbto", agora());
		if ("107".equals(r[0])) {
			Xml.tag(b, "tMed", tMed());
		}
		return b.append("</retConsStatServ>").toString();
	}

	private static boolean ambiente(String tpAmb) {
		return "1".equals(tpAmb) || "2".equals(tpAmb);
	}

	// ---------------------------------------------------------------- NfeConsulta2

	String consulta(Element req, String cUFCabec) {
		String versao = req.getAttribute("versao");
		String tpAmb = Xml.texto(req, "tpAmb");
		String ch = Xml.texto(req, "chNFe");
		String[] r;
		if (!"2.00".equals(versao) && !"2.01".equals(versao)) {
			r = new String[] {"239", "Rejeicao: Cabecalho - Versao do arquivo XML nao suportada"};
			versao = "2.01";
		} else if (!"CONSULTAR".equals(Xml.texto(req, "xServ")) || !ambiente(tpAmb)) {
			r = new String[] {"215", "Rejeicao: Falha no schema XML"};
		} else {
			r = Validacao.chave(ch);
		}
		boolean chaveLegivel = ch != null && ch.matches("\\d{44}");
		String cUF = chaveLegivel ? ch.substring(0, 2) : cUFCabec;
		StringBuilder b = new StringBuilder(abre("retConsSitNFe", versao));
		Xml.tag(b, "tpAmb", tpAmb);
		Xml.tag(b, "verAplic", VER_APLIC);
		synchronized (base) {
			Base.Documento d = r == null ? base.documento(tpAmb, ch) : null;
			if (r == null && (d == null || (d.nfeProcXml == null && !d.cancelada))) {
				r = new String[] {"217", "Rejeicao: NF-e nao consta na base de dados da SEFAZ"};
			}
			if (r != null) {
				Xml.tag(b, "cStat", r[0]);
				Xml.tag(b, "xMotivo", r[1]);
				Xml.tag(b, "cUF", cUF);
				if (chaveLegivel) {
					Xml.tag(b, "chNFe", ch);
				}
				return b.append("</retConsSitNFe>").toString();
			}
			if (d.cancelada) {
				Xml.tag(b, "cStat", "101");
				Xml.tag(b, "xMotivo", "Cancelamento de NF-e homologado");
			} else {
				Xml.tag(b, "cStat", d.cStatAut);
				Xml.tag(b, "xMotivo", d.xMotivoAut);
			}
			Xml.tag(b, "cUF", cUF);
			Xml.tag(b, "chNFe", ch);
			if (d.protNFeXml != null) {
				b.append(d.protNFeXml);
			}
			if (d.retCancNFeXml != null) {
				b.append(d.retCancNFeXml);
			}
			if ("2.01".equals(versao)) {
				for (Base.Evento e : d.eventos) {
					b.append(e.procEventoXml);
				}
			}
		}
		return b.append("</retConsSitNFe>").toString();
	}

	// ---------------------------------------------------------------- NfeConsultaDest

	String consultaDest(Element req) {
		String versao = req.getAttribute("versao");
		String tpAmb = Xml.texto(req, "tpAmb");
		String cnpj = Xml.texto(req, "CNPJ");
		String indNFe = Xml.texto(req, "indNFe");
		String indEmi = Xml.texto(req, "indEmi");
		String ultNSU = Xml.texto(req, "ultNSU");
		String[] r = null;
		if (!"1.01".equals(versao)) {
			r = new String[] {"239", "Rejeicao: Cabecalho - Versao do arquivo XML nao suportada"};
		} else if (!"CONSULTAR NFE DEST".equals(Xml.texto(req, "xServ")) || !ambiente(tpAmb) || indNFe == null
				|| !indNFe.matches("[012]") || indEmi == null || !indEmi.matches("[01]") || ultNSU == null
				|| !ultNSU.matches("\\d{1,15}")) {
			r = new String[] {"215", "Rejeicao: Falha no schema XML"};
		} else if (!Validacao.cnpjValido(cnpj)) {
			r = new String[] {"489", "Rejeicao: CNPJ informado invalido (DV ou zeros)"};
		}
		StringBuilder b = new StringBuilder(abre("retConsNFeDest", "1.01"));
		Xml.tag(b, "tpAmb", tpAmb);
		Xml.tag(b, "verAplic", VER_APLIC);
		synchronized (base) {
			long ult = r == null ? Long.parseLong(ultNSU) : 0;
			if (r == null && ult > base.ultimoNsu()) {
				r = new String[] {"589", "Rejeicao: Numero do NSU informado superior ao maior NSU da base de dados da SEFAZ"};
			}
			if (r != null) {
				Xml.tag(b, "cStat", r[0]);
				Xml.tag(b, "xMotivo", r[1]);
				Xml.tag(b, "dhResp", agora());
				return b.append("</retConsNFeDest>").toString();
			}
			List<Object[]> resumos = new ArrayList<>();
			for (Base.Documento d : base.documentos(tpAmb)) {
				if (d.nfeProcXml == null || !cnpj.equals(d.destCnpj)) {
					continue;
				}
				if ("1".equals(indEmi) && d.emitCnpj != null && d.emitCnpj.startsWith(cnpj.substring(0, 8))) {
					continue;
				}
				if (("1".equals(indNFe) && d.temManifestacaoConclusiva()) || ("2".equals(indNFe) && !"0".equals(d.cSitConf()))) {
					continue;
				}
				if (d.nsu > ult) {
					resumos.add(new Object[] {d.nsu, resumoNFe(d)});
				}
				for (Base.Evento e : d.eventos) {
					if ("110110".equals(e.tpEvento) && e.nsu > ult) {
						resumos.add(new Object[] {e.nsu, resumoCCe(d, e)});
					}
				}
			}
			resumos.sort(Comparator.comparingLong(o -> (Long) o[0]));
			boolean continua = resumos.size() > MAX_RESUMOS;
			List<Object[]> envio = continua ? resumos.subList(0, MAX_RESUMOS) : resumos;
			String novoUlt = continua ? String.valueOf(envio.get(envio.size() - 1)[0]) : String.valueOf(base.ultimoNsu());
			if (envio.isEmpty()) {
				Xml.tag(b, "cStat", "137");
				Xml.tag(b, "xMotivo", "Nenhum documento localizado para o destinatario");
			} else {
				Xml.tag(b, "cStat", "138");
				Xml.tag(b, "xMotivo", "Documento localizado para o destinatario");
			}
			Xml.tag(b, "dhResp", agora());
			Xml.tag(b, "indCont", continua ? "1" : "0");
			Xml.tag(b, "ultNSU", novoUlt);
			for (Object[] o : envio) {
				b.append("<ret>").append(o[1]).append("</ret>");
			}
		}
		return b.append("</retConsNFeDest>").toString();
	}

	private static String resumoNFe(Base.Documento d) {
		String tag = d.cancelada ? "resCanc" : "resNFe";
		StringBuilder b = new StringBuilder("<" + tag + " NSU=\"" + d.nsu + "\">");
		Xml.tag(b, "chNFe", d.chave);
		Xml.tag(b, "CNPJ", d.emitCnpj);
		Xml.tag(b, "CPF", d.emitCnpj == null ? d.emitCpf : null);
		Xml.tag(b, "xNome", d.emitNome);
		Xml.tag(b, "IE", d.emitIE);
		Xml.tag(b, "dEmi", d.dEmi);
		Xml.tag(b, "tpNF", d.tpNF);
		Xml.tag(b, "vNF", d.vNF);
		Xml.tag(b, "digVal", d.digVal);
		Xml.tag(b, "dhRecbto", d.dhRecbto);
		Xml.tag(b, "cSitNFe", d.cSitNFe());
		Xml.tag(b, "cSitConf", d.cSitConf());
		return b.append("</").append(tag).append(">").toString();
	}

	private static String resumoCCe(Base.Documento d, Base.Evento e) {
		StringBuilder b = new StringBuilder("<resCCe NSU=\"" + e.nsu + "\">");
		Xml.tag(b, "chNFe", e.chave);
		Xml.tag(b, "dhEvento", e.dhEvento);
		Xml.tag(b, "tpEvento", e.tpEvento);
		Xml.tag(b, "nSeqEvento", e.nSeqEvento);
		Xml.tag(b, "descEvento", e.descEvento);
		Xml.tag(b, "xCorrecao", e.xCorrecao);
		Xml.tag(b, "tpNF", d.tpNF);
		Xml.tag(b, "dhRecbto", e.dhRegEvento);
		return b.append("</resCCe>").toString();
	}

	// ---------------------------------------------------------------- NfeDownloadNF

	String download(Element req) {
		String versao = req.getAttribute("versao");
		String tpAmb = Xml.texto(req, "tpAmb");
		String cnpj = Xml.texto(req, "CNPJ");
		List<Element> chaves = Xml.filhos(req, "chNFe");
		String[] r = null;
		if (!"1.00".equals(versao)) {
			r = new String[] {"239", "Rejeicao: Cabecalho - Versao do arquivo XML nao suportada"};
		} else if (!"DOWNLOAD NFE".equals(Xml.texto(req, "xServ")) || !ambiente(tpAmb) || chaves.isEmpty()
				|| chaves.size() > MAX_DOWNLOAD) {
			r = new String[] {"215", "Rejeicao: Falha no schema XML"};
		} else if (!Validacao.cnpjValido(cnpj)) {
			r = new String[] {"489", "Rejeicao: CNPJ informado invalido (DV ou zeros)"};
		}
		StringBuilder b = new StringBuilder(abre("retDownloadNFe", "1.00"));
		Xml.tag(b, "tpAmb", tpAmb);
		Xml.tag(b, "verAplic", VER_APLIC);
		if (r != null) {
			Xml.tag(b, "cStat", r[0]);
			Xml.tag(b, "xMotivo", r[1]);
			Xml.tag(b, "dhResp", agora());
			return b.append("</retDownloadNFe>").toString();
		}
		Xml.tag(b, "cStat", "139");
		Xml.tag(b, "xMotivo", "Pedido de Download processado");
		Xml.tag(b, "dhResp", agora());
		synchronized (base) {
			for (Element el : chaves) {
				String ch = el.getTextContent().trim();
				String[] s = Validacao.chave(ch);
				Base.Documento d = s == null ? base.documento(tpAmb, ch) : null;
				if (s == null) {
					if (d != null && d.cancelada) {
						s = new String[] {"653", "Rejeicao: NF-e Cancelada, arquivo indisponivel para download"};
					} else if (d == null || d.nfeProcXml == null) {
						s = new String[] {"217", "Rejeicao: NF-e nao consta na base de dados da SEFAZ"};
					} else if (!d.autorizada()) {
						s = new String[] {"654", "Rejeicao: NF-e Denegada, arquivo indisponivel para download"};
					} else if (d.destCnpj == null || !d.destCnpj.startsWith(cnpj.substring(0, 8))) {
						s = new String[] {"634", "Rejeicao: Destinatario da NF-e nao tem o mesmo CNPJ raiz do solicitante do download"};
					}
				}
				b.append("<retNFe>");
				Xml.tag(b, "chNFe", ch);
				if (s != null) {
					Xml.tag(b, "cStat", s[0]);
					Xml.tag(b, "xMotivo", s[1]);
				} else {
					Xml.tag(b, "cStat", "140");
					Xml.tag(b, "xMotivo", "Download disponibilizado");
					b.append("<procNFe schema=\"procNFe_v").append(Xml.esc(d.versaoProc)).append(".xsd\">")
							.append(d.nfeProcXml).append("</procNFe>");
				}
				b.append("</retNFe>");
			}
		}
		return b.append("</retDownloadNFe>").toString();
	}

	// ---------------------------------------------------------------- RecepcaoEvento

	String evento(Element req) throws Exception {
		String versao = req.getAttribute("versao");
		String idLote = Xml.texto(req, "idLote");
		List<Element> eventos = Xml.filhos(req, "evento");
		Element primeiro = eventos.isEmpty() ? null : Xml.filho(eventos.get(0), "infEvento");
		String tpAmb = Xml.texto(primeiro, "tpAmb");
		String cOrgao = Xml.texto(primeiro, "cOrgao");
		String[] r = null;
		if (!"1.00".equals(versao)) {
			r = new String[] {"239", "Rejeicao: Cabecalho - Versao do arquivo XML nao suportada"};
		} else if (idLote == null || !idLote.matches("\\d{1,15}") || eventos.isEmpty() || eventos.size() > MAX_EVENTOS) {
			r = new String[] {"215", "Rejeicao: Falha no schema XML"};
		}
		StringBuilder b = new StringBuilder(abre("retEnvEvento", "1.00"));
		Xml.tag(b, "idLote", idLote);
		Xml.tag(b, "tpAmb", tpAmb);
		Xml.tag(b, "verAplic", VER_APLIC);
		Xml.tag(b, "cOrgao", cOrgao);
		if (r != null) {
			Xml.tag(b, "cStat", r[0]);
			Xml.tag(b, "xMotivo", r[1]);
			return b.append("</retEnvEvento>").toString();
		}
		Xml.tag(b, "cStat", "128");
		Xml.tag(b, "xMotivo", "Lote de Evento Processado");
		for (Element ev : eventos) {
			b.append(umEvento(ev));
		}
		return b.append("</retEnvEvento>").toString();
	}

	/** Checks and registers one evento; answers its retEvento. */
	private String umEvento(Element original) throws Exception {
		Element ev = Xml.isola(original);
		Element inf = Xml.filho(ev, "infEvento");
		String cOrgao = Xml.texto(inf, "cOrgao");
		String tpAmb = Xml.texto(inf, "tpAmb");
		String cnpj = Xml.texto(inf, "CNPJ");
		String cpf = Xml.texto(inf, "CPF");
		String ch = Xml.texto(inf, "chNFe");
		String tp = Xml.texto(inf, "tpEvento");
		String seq = Xml.texto(inf, "nSeqEvento");
		String[] r = null;
		// dhEvento is only required to be present; it is never compared with the time of receipt
		// or with the NF-e issue date, whereas the SEFAZ event service rejects event dates later
		// than the time of processing.
		if (inf == null || cOrgao == null || !cOrgao.matches("\\d{2}") || !ambiente(tpAmb) || (cnpj == null && cpf == null) || ch == null
				|| tp == null || seq == null || !seq.matches("\\d{1,2}") || Xml.texto(inf, "dhEvento") == null
				|| Xml.texto(inf, "verEvento") == null || Xml.caminho(inf, "detEvento") == null) {
			r = new String[] {"493", "Rejeicao: Evento nao atende o Schema XML especifico"};
		}
		if (r == null) {
			r = Assinatura.verifica(ev);
		}
		if (r == null && !"1.00".equals(Xml.texto(inf, "verEvento"))) {
			r = new String[] {"492", "Rejeicao: O verEvento informado invalido"};
		}
		if (r == null && !MANIFESTACOES.containsKey(tp)) {
			r = new String[] {"491", "Rejeicao: O tpEvento informado invalido"};
		}
		if (r == null && !inf.getAttribute("Id").equals("ID" + tp + ch + (seq.length() == 1 ? "0" + seq : seq))) {
			r = new String[] {"572", "Rejeicao: Erro Atributo ID do evento nao corresponde a concatenacao dos campos (\"ID\" + tpEvento + chNFe + nSeqEvento)"};
		}
		if (r == null && Integer.parseInt(seq) != 1) {
			r = new String[] {"594", "Rejeicao: O numero de sequencia do evento informado e maior que o permitido"};
		}
		if (r == null && cnpj == null) {
			r = new String[] {"408", "Rejeicao: Evento nao disponivel para Autor pessoa fisica"};
		}
		if (r == null && !Validacao.cnpjValido(cnpj)) {
			r = new String[] {"489", "Rejeicao: CNPJ informado invalido (DV ou zeros)"};
		}
		if (r == null) {
			r = Validacao.chave(ch);
		}
		synchronized (base) {
			Base.Documento d = r == null ? base.documento(tpAmb, ch) : null;
			if (r == null && (d == null || (d.nfeProcXml == null && !d.cancelada))) {
				r = new String[] {"494", "Rejeicao: Chave de Acesso inexistente"};
			}
			if (r == null && d.nfeProcXml != null && !cnpj.equals(d.destCnpj)) {
				r = new String[] {"575", "Rejeicao: O autor do evento diverge do destinatario da NF-e"};
			}
			if (r == null && base.evento(tpAmb, ch, tp, seq) != null) {
				r = new String[] {"573", "Rejeicao: Duplicidade de Evento"};
			}
			boolean semUso = r == null && (d.cancelada || !d.autorizada());
			if (semUso && "210210".equals(tp)) {
				r = new String[] {"650", "Rejeicao: Evento de \"Ciencia da Emissao\" para NF-e Cancelada ou Denegada"};
			} else if (semUso && "210220".equals(tp)) {
				r = new String[] {"651", "Rejeicao: Evento de \"Desconhecimento da Operacao\" para NF-e Cancelada ou Denegada"};
			}
			if (r == null && "210210".equals(tp) && d.temManifestacaoConclusiva()) {
				r = new String[] {"655", "Rejeicao: Evento de Ciencia da Emissao informado apos a manifestacao final do destinatario"};
			}

			OffsetDateTime agora = OffsetDateTime.now(FUSO);
			String dhReg = agora.format(DATA_HORA);
			String nProt = r == null ? base.proximoProtocolo(cOrgao, agora.getYear()) : null;
			StringBuilder b = new StringBuilder("<retEvento versao=\"1.00\">");
			b.append(nProt == null ? "<infEvento>" : "<infEvento Id=\"ID" + nProt + "\">");
			Xml.tag(b, "tpAmb", tpAmb);
			Xml.tag(b, "verAplic", VER_APLIC);
			Xml.tag(b, "cOrgao", cOrgao);
			Xml.tag(b, "cStat", r == null ? "135" : r[0]);
			Xml.tag(b, "xMotivo", r == null ? "Evento registrado e vinculado a NF-e" : r[1]);
			Xml.tag(b, "chNFe", ch);
			Xml.tag(b, "tpEvento", tp);
			Xml.tag(b, "xEvento", MANIFESTACOES.get(tp));
			Xml.tag(b, "nSeqEvento", seq);
			if (r == null) {
				Xml.tag(b, "CNPJDest", d.destCnpj);
			}
			Xml.tag(b, "dhRegEvento", dhReg);
			Xml.tag(b, "nProt", nProt);
			b.append("</infEvento></retEvento>");
			String retEvento = b.toString();

			if (r == null) {
				Base.Evento e = new Base.Evento();
				e.tpAmb = tpAmb;
				e.chave = ch;
				e.tpEvento = tp;
				e.nSeqEvento = seq;
				e.dhEvento = Xml.texto(inf, "dhEvento");
				e.descEvento = Xml.texto(inf, "detEvento", "descEvento");
				e.dhRegEvento = dhReg;
				e.nProt = nProt;
				e.procEventoXml = abre("procEventoNFe", "1.00") + Xml.serializa(ev) + retEvento + "</procEventoNFe>";
				base.registra(e, true);
			}
			return retEvento;
		}
	}
}
