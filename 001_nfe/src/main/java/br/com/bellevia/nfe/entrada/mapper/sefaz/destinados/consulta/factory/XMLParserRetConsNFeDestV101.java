/*
 * Parses the reply to a destinatário query. The XML is unmarshalled with JAXB into
 * TRetConsNFeDest, and its header fields are copied onto a ConsultaNFDestResponseDTO. Each ret
 * entry is then sorted by the summary it carries. resNFe and resCanc entries become
 * ConsultaNFDestResponseRetDTO items in retornos, tagged PROC/AUTORIZADA or CANC/CANCELADA, while
 * resCCe entries become ConsultaNFDestResponseOcorrenciasDTO items in ocorrencias. Only
 * JAXBException is turned into XMLParserException; runtime errors from number conversion escape
 * unchanged.
 */
package br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.factory;

import br.com.cscorp.commons.xml.jaxb.JaxbUtils;
import br.com.bellevia.nfe.entrada.entity.enums.TipoOperacaoEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoRespostaNFEnum;
import br.com.bellevia.nfe.entrada.mapper.exception.XMLParserException;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseOcorrenciasDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.dto.ConsultaNFDestResponseRetDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.destinados.consulta.binding.v101.TRetConsNFeDest;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.log4j.Logger;

public class XMLParserRetConsNFeDestV101 implements XMLParserRetConsNFeDest {

	/**
	 * Stored in tipoResumoNota for resNFe entries; CANC marks resCanc entries.
	 */
	private static final String PROC = "PROC";
	private static final String CANC = "CANC";

	@Override
	public ConsultaNFDestResponseDTO getDTOParser(String xml) throws XMLParserException {
		ConsultaNFDestResponseDTO response = new ConsultaNFDestResponseDTO();
		try {
			// Passes the binding's package name and class to JaxbUtils.unmarshal and casts the
			// result to the root binding type.
			TRetConsNFeDest binding = (TRetConsNFeDest) JaxbUtils.unmarshal(TRetConsNFeDest.class.getPackage().getName(), TRetConsNFeDest.class, xml);
			
			response.setcStat(binding.getCStat());
			// dhResp goes through the null-safe helper, so a missing timestamp becomes null
			// instead of failing.
			response.setDhResp(gregorianCalendarToDate(binding.getDhResp()));
			response.setIndCont(binding.getIndCont());
			response.setTpAmb(binding.getTpAmb());
			response.setUltNSU(binding.getUltNSU());
			response.setVerAplic(binding.getVerAplic());
			response.setVersao(binding.getVersao());
			response.setxMotivo(binding.getXMotivo());
			
			List<ConsultaNFDestResponseRetDTO> listaRet = new ArrayList<ConsultaNFDestResponseRetDTO>();
			List<ConsultaNFDestResponseOcorrenciasDTO> listaOcorrencias = new ArrayList<ConsultaNFDestResponseOcorrenciasDTO>();
			// Each item is tested for resNFe first, then resCanc, then resCCe, and the first
			// non-null one decides the target list. An item carrying none of the three is skipped
			// without error.
			for ( TRetConsNFeDest.Ret item : binding.getRet() ){
				ConsultaNFDestResponseRetDTO ret = new ConsultaNFDestResponseRetDTO();
				ConsultaNFDestResponseOcorrenciasDTO ocor = new ConsultaNFDestResponseOcorrenciasDTO();
				if (item.getResNFe() != null) {
					ret.setChNFe(item.getResNFe().getChNFe());
					ret.setCnpj(item.getResNFe().getCNPJ());
					ret.setCpf(item.getResNFe().getCPF());
					ret.setcSitConf(item.getResNFe().getCSitConf());
					ret.setcSitNFe(item.getResNFe().getCSitNFe());
					ret.setDhRecbto(gregorianCalendarToDate(item.getResNFe().getDhRecbto()));
					// dEmi holds only a date, so extenso=false reads it with yyyy-MM-dd;
					// unparseable text gives null rather than an exception.
					ret.setdEmi( stringToDate(item.getResNFe().getDEmi(),false)  );
					ret.setIe(item.getResNFe().getIE());
					ret.setNsu(item.getResNFe().getNSU());
					ret.setxNome(item.getResNFe().getXNome());
					ret.setTipoResumoNota(PROC);
					ret.setTpNF( TipoOperacaoEnum.lookup(item.getResNFe().getTpNF()) );
					// new BigDecimal throws NumberFormatException if vNF is not a decimal string,
					// and that exception is not caught in this method.
					ret.setvNF(new BigDecimal(item.getResNFe().getVNF()));
					ret.setTipo( TipoRespostaNFEnum.AUTORIZADA );
					
					listaRet.add(ret);
				} else if (item.getResCanc() != null) {
					ret.setChNFe(item.getResCanc().getChNFe());
					ret.setCnpj(item.getResCanc().getCNPJ());
					ret.setCpf(item.getResCanc().getCPF());
					ret.setcSitConf(item.getResCanc().getCSitConf());
					ret.setcSitNFe(item.getResCanc().getCSitNFe());
					ret.setdEmi( stringToDate(item.getResCanc().getDEmi(),false)  );
					ret.setDhRecbto(gregorianCalendarToDate(item.getResCanc().getDhRecbto()));
					ret.setIe(item.getResCanc().getIE());
					ret.setNsu(item.getResCanc().getNSU());
					ret.setxNome(item.getResCanc().getXNome());
					ret.setTipoResumoNota(CANC);
					ret.setTpNF( TipoOperacaoEnum.lookup(item.getResCanc().getTpNF()) );
					ret.setvNF(new BigDecimal(item.getResCanc().getVNF()));
					ret.setTipo( TipoRespostaNFEnum.CANCELADA );
					
					listaRet.add(ret);
				} else if (item.getResCCe() != null) {
					ocor.setChNFe(item.getResCCe().getChNFe());
					// Long.valueOf throws NumberFormatException for a non-numeric NSU, and that
					// exception propagates out of getDTOParser.
					ocor.setNsu(Long.valueOf(item.getResCCe().getNSU()));
					ocor.setDhRecebto(gregorianCalendarToDate(item.getResCCe().getDhRecbto()));
					// dhEvento carries a time, so extenso=true is used: the T between the date and
					// the time is replaced by a dash to fit the yyyy-MM-dd-HH:mm:ss pattern.
					ocor.setDhEvento( stringToDate( item.getResCCe().getDhEvento(), true) );
					ocor.setnSeqEvento(item.getResCCe().getNSeqEvento());	
					ocor.setTpEvento(item.getResCCe().getTpEvento());
					ocor.setxCorrecao(item.getResCCe().getXCorrecao());
					ocor.setTpNF( TipoOperacaoEnum.lookup(item.getResCCe().getTpNF()) );
					
					listaOcorrencias.add(ocor);
				} 
			}
			// Both lists are always set, and are empty rather than null when no entries of that
			// kind were found.
			response.setOcorrencias(listaOcorrencias);
			response.setRetornos(listaRet);
		} catch (JAXBException e) {
			// The log line and the exception carry a fixed message, and the JAXBException cause is
			// not attached.
			logger.error("Erro ao converter o xml JAXB de retorno");
			throw new XMLParserException("Erro ao converter o xml JAXB de retorno");
		} 
		return response ;
	}
	/**
	 * Returns null for null input or for text that does not match the pattern.
	 * DateFormat.parse(String) reads only a matching prefix, so trailing text such as a time-zone
	 * offset is ignored, and fields are read in the JVM default time zone. A new SimpleDateFormat
	 * is built on each call, so calls share no formatter state.
	 */
	private  Date stringToDate(String dhEvento,boolean extenso) {
		if(dhEvento!=null)
			try {
				if(extenso){
					SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
					return f.parse(dhEvento.replace("T", "-"));
				}else{
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					Date parse = format.parse(dhEvento);
					return parse;
				}
			} catch (ParseException e) {
				return null;
			}
		return null;
		
	}
	/**
	 * Goes through GregorianCalendar to get the same instant as a Date; a null input gives a null
	 * output.
	 */
	private  Date gregorianCalendarToDate(  XMLGregorianCalendar grego) {
		if(grego!=null)
			return  grego.toGregorianCalendar().getTime();
		return null;
		  
	}
	
	/**
	 * Because the logger is static, the catch block above can use it even though it is declared
	 * last.
	 */
	private static Logger logger = Logger.getLogger(XMLParserRetConsNFeDestV101.class);
}
